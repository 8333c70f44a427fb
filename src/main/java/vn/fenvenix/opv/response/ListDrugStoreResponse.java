/*
 * Gson maps the reply's "data" array to a list of stores; if the key is absent, the list stays
 * null.
 */
package vn.fenvenix.opv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/pharmacy_list: the promoter's stores.
 */
public class ListDrugStoreResponse {

    @SerializedName("data")
    @Expose
    private List<DrugStoreDataResponse> data;

    public List<DrugStoreDataResponse> getData() {
        return data;
    }
}
