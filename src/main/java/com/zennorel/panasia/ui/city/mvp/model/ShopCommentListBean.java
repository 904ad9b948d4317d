/*
 * Carries shop summary data that NewsCommentListBean keeps in shop_info and parcels along with
 * each comment. Its only constructor is protected and reads from a Parcel, so instances are
 * rebuilt through CREATOR, which NewsCommentListBean's readParcelable call reaches through this
 * class's loader. The constructor and writeToParcel handle the same nine fields in the same order.
 */
package com.zennorel.panasia.ui.city.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCommentListBean implements Parcelable  {
    private String shop_id;
    private int admire_total;
    private int is_attestation;
    private String shop_name;
    private String cate_str;
    private String landmark;
    private String cover_img;
    /**
     * Kept as a String and passed through unchanged, so any unit or formatting comes from whoever
     * set it.
     */
    private String distance;
    /**
     * Default 3 has the same value as NewsCommentListBean.TYPE_CITY_HEAD; when the bean comes from
     * a Parcel, the constructor overwrites it with the written value.
     */
    private int viewType = 3;
    /**
     * Read order must match writeToParcel field for field, because a Parcel carries only values in
     * sequence; a mismatch silently shifts every later field.
     */
    protected ShopCommentListBean(Parcel in) {
        shop_id = in.readString();
        admire_total = in.readInt();
        is_attestation = in.readInt();
        shop_name = in.readString();
        cate_str = in.readString();
        landmark = in.readString();
        cover_img = in.readString();
        distance = in.readString();
        viewType = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances, including when it is nested inside
     * a NewsCommentListBean parcel.
     */
    public static final Creator<ShopCommentListBean> CREATOR = new Creator<ShopCommentListBean>() {
        @Override
        public ShopCommentListBean createFromParcel(Parcel in) {
            return new ShopCommentListBean(in);
        }

        @Override
        public ShopCommentListBean[] newArray(int size) {
            return new ShopCommentListBean[size];
        }
    };

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getAdmire_total() {
        return admire_total;
    }

    public void setAdmire_total(int admire_total) {
        this.admire_total = admire_total;
    }

    public int getIs_attestation() {
        return is_attestation;
    }

    public void setIs_attestation(int is_attestation) {
        this.is_attestation = is_attestation;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCate_str() {
        return cate_str;
    }

    public void setCate_str(String cate_str) {
        this.cate_str = cate_str;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public static Parcelable.Creator<ShopCommentListBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shop_id);
        dest.writeInt(admire_total);
        dest.writeInt(is_attestation);
        dest.writeString(shop_name);
        dest.writeString(cate_str);
        dest.writeString(landmark);
        dest.writeString(cover_img);
        dest.writeString(distance);
        dest.writeInt(viewType);
    }
}
