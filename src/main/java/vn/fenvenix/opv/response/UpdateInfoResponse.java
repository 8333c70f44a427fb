/*
 * Models the reply that ApiClient.updateInfo parses, filled by Gson from the JSON keys named in
 * @SerializedName. Every field is a boxed or reference type, so a key missing from the reply
 * leaves its field null rather than a default such as false or 0. Callers reading the values must
 * allow for that.
 */
package vn.fenvenix.opv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfoResponse {

    /**
     * Boxed Boolean: code that tests getStatus() directly as a condition throws a
     * NullPointerException when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Parsed as a String even though the neighbouring current_play and next_play are Integers.
     */
    @SerializedName("count_play")
    @Expose
    private String countPlay;
    /**
     * Boxed, so unboxing to int throws when the key is absent.
     */
    @SerializedName("current_play")
    @Expose
    private Integer currentPlay;
    @SerializedName("next_play")
    @Expose
    private Integer nextPlay;
    @SerializedName("award_id")
    @Expose
    private String awardId;
    @SerializedName("award_name")
    @Expose
    private String awardName;
    @SerializedName("game_id")
    @Expose
    private String gameId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Boxed like the other counts; null when the reply omits it.
     */
    @SerializedName("so_suat_don_hang")
    @Expose
    private Integer soSuatDonHang;
    @SerializedName("ma_don_hang")
    @Expose
    private String maDonHang;
    @SerializedName("ngay_don_hang")
    @Expose
    private String ngayDonHang;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCountPlay() {
        return countPlay;
    }

    public void setCountPlay(String countPlay) {
        this.countPlay = countPlay;
    }

    public Integer getCurrentPlay() {
        return currentPlay;
    }

    public void setCurrentPlay(Integer currentPlay) {
        this.currentPlay = currentPlay;
    }

    public Integer getNextPlay() {
        return nextPlay;
    }

    public void setNextPlay(Integer nextPlay) {
        this.nextPlay = nextPlay;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSoSuatDonHang() {
        return soSuatDonHang;
    }

    public void setSoSuatDonHang(Integer soSuatDonHang) {
        this.soSuatDonHang = soSuatDonHang;
    }

    public String getMaDonHang() {
        return maDonHang;
    }

    public void setMaDonHang(String maDonHang) {
        this.maDonHang = maDonHang;
    }

    public String getNgayDonHang() {
        return ngayDonHang;
    }

    public void setNgayDonHang(String ngayDonHang) {
        this.ngayDonHang = ngayDonHang;
    }
}
