/*
 * Like-list entry that can be written to and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the five fields in one fixed order: comment_id, member_id,
 * member_head_img, member_nickname, member_level_id. CREATOR is the static hook Android uses to
 * rebuild instances from that data.
 */
package com.zennorel.panasia.ui.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞列表实体类
 */
public class AdmireListBean implements Parcelable {
    @Override
    public int describeContents() {
        // 0 means the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types here must mirror the Parcel constructor exactly; swapping two writes
        // would make the reader assign the values to the wrong fields.
        dest.writeInt(this.comment_id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_head_img);
        dest.writeString(this.member_nickname);
        dest.writeInt(this.member_level_id);
    }

    public AdmireListBean() {
    }

    /**
     * Reads back in write order: int, three strings, int.
     */
    protected AdmireListBean(Parcel in) {
        this.comment_id = in.readInt();
        this.member_id = in.readString();
        this.member_head_img = in.readString();
        this.member_nickname = in.readString();
        this.member_level_id = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild objects and arrays from a Parcel, so it must
     * stay public static final.
     */
    public static final Parcelable.Creator<AdmireListBean> CREATOR = new Parcelable.Creator<AdmireListBean>() {
        @Override
        public AdmireListBean createFromParcel(Parcel source) {
            return new AdmireListBean(source);
        }

        @Override
        public AdmireListBean[] newArray(int size) {
            return new AdmireListBean[size];
        }
    };

    /**
     * Plain fields with no validation; every getter and setter passes them through unchanged.
     */
    private int comment_id;
    private String member_id;
    private String member_head_img;
    private String member_nickname;
    private int member_level_id;


    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_head_img() {
        return member_head_img;
    }

    public void setMember_head_img(String member_head_img) {
        this.member_head_img = member_head_img;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public int getMember_level_id() {
        return member_level_id;
    }

    public void setMember_level_id(int member_level_id) {
        this.member_level_id = member_level_id;
    }
}
