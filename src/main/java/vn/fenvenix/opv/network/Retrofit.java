package vn.fenvenix.opv.network;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.fenvenix.opv.utils.Constants;

/**
 * Builds the client for the lucky-draw server. The system property opv.base_api, when set,
 * replaces Constants.BASE_API (the stand-in server on this machine).
 */
public class Retrofit {

    public static retrofit2.Retrofit getRetrofit() {
        return new retrofit2.Retrofit.Builder()
                .baseUrl(System.getProperty("opv.base_api", Constants.BASE_API))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
