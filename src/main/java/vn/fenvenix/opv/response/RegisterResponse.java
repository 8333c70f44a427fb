/*
 * Gson fills status, message, the log id and the program list from the registration reply.
 */
package vn.fenvenix.opv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/post_info: the customer's log and the programs that still have plays.
 */
public class RegisterResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A primitive, so a missing key leaves 0 rather than null. The tests pass this id on to
     * updateInfo.
     */
    @SerializedName("log_id")
    @Expose
    private int logId;
    @SerializedName("list_chuong_trinh")
    @Expose
    private List<ListProgram> listChuongTrinh;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getLogId() {
        return logId;
    }

    public List<ListProgram> getListChuongTrinh() {
        return listChuongTrinh;
    }
}
