/*
 * Gson fills status, message and the nested info object from the login reply; a missing key leaves
 * its field null.
 */
package vn.fenvenix.opv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/pg_login. info holds the promoter, whose id is sent as pg_id afterwards.
 */
public class LoginResponse {

    /**
     * Boxed, so an absent status reads as null rather than false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("info")
    @Expose
    private Info info;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}
