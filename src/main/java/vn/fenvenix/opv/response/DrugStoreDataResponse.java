/*
 * Holds one store from the store-list reply, with each field filled by Gson from the JSON key in
 * its @SerializedName. RegisterFragment uses the id and the name; count_play is kept as a String.
 */
package vn.fenvenix.opv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrugStoreDataResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ten_nha_thuoc")
    @Expose
    private String tenNhaThuoc;

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("count_play")
    @Expose
    private String countPlay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenNhaThuoc() {
        return tenNhaThuoc;
    }

    public void setTenNhaThuoc(String tenNhaThuoc) {
        this.tenNhaThuoc = tenNhaThuoc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountPlay() {
        return countPlay;
    }

    public void setCountPlay(String countPlay) {
        this.countPlay = countPlay;
    }
}
