/*
 * Gson model whose fields are filled from the JSON keys named in @SerializedName. The Integer
 * fields are boxed, so an absent key leaves them null, and unboxing one to int would then throw.
 */
package vn.fenvenix.opv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListProgram {

    @SerializedName("chuong_trinh_id")
    @Expose
    private String chuongTrinhId;
    @SerializedName("ct_name")
    @Expose
    private String ctName;
    @SerializedName("so_suat")
    @Expose
    private Integer soSuat;
    @SerializedName("ma_don_hang")
    @Expose
    private String maDonHang;
    @SerializedName("ngay_don_hang")
    @Expose
    private String ngayDonHang;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("so_suat_don_hang")
    @Expose
    private Integer soSuatDonHang;

    public String getChuongTrinhId() {
        return chuongTrinhId;
    }

    public void setChuongTrinhId(String chuongTrinhId) {
        this.chuongTrinhId = chuongTrinhId;
    }

    public String getCtName() {
        return ctName;
    }

    public void setCtName(String ctName) {
        this.ctName = ctName;
    }

    public Integer getSoSuat() {
        return soSuat;
    }

    public void setSoSuat(Integer soSuat) {
        this.soSuat = soSuat;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getSoSuatDonHang() {
        return soSuatDonHang;
    }

    public void setSoSuatDonHang(Integer soSuatDonHang) {
        this.soSuatDonHang = soSuatDonHang;
    }

}
