/*
 * Declares the server calls as Retrofit form-encoded POSTs. Each path is relative to the base URL
 * of the Retrofit instance that creates the interface. Each @Field parameter becomes one form
 * field, and the returned Observable emits the reply parsed into the given response class;
 * RegisterFragment subscribes on the io scheduler and observes on the main thread.
 */
package vn.fenvenix.opv.network;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import vn.fenvenix.opv.response.ListDrugStoreResponse;
import vn.fenvenix.opv.response.LoginResponse;
import vn.fenvenix.opv.response.RegisterResponse;
import vn.fenvenix.opv.response.UpdateInfoResponse;

public interface ApiClient {
    @FormUrlEncoded
    @POST("api/pg_login")
    Observable<LoginResponse> login(@Field("username") String username, @Field("pwd") String password);

    /**
     * RegisterFragment calls this with the pg id to fill its store autocomplete.
     */
    @FormUrlEncoded
    @POST("api/pharmacy_list")
    Observable<ListDrugStoreResponse> listDrugStore(@Field("pg_id") String pgID);

    /**
     * The doubles are sent as their decimal text form, as form fields carry only strings.
     */
    @FormUrlEncoded
    @POST("api/post_info")
    Observable<RegisterResponse> registerPlayer(@Field("pharmacy_id") String drugStoreId,
                                                @Field("pg_id") String pgID,
                                                @Field("name") String name,
                                                @Field("phone") String phone,
                                                @Field("latitude") double latitude,
                                                @Field("longitude") double longitude);

    /**
     * logId and play are ints, so callers pass primitive values for these fields.
     */
    @FormUrlEncoded
    @POST("api/luckydraw")
    Observable<UpdateInfoResponse> updateInfo(@Field("pg_id") String pgId,
                                              @Field("chuong_trinh_id") String chuongTrinhId,
                                              @Field("log_id") int logId,
                                              @Field("current_play") int play);

}
