/*
 * Represents one chat member with a role, a join time, a nickname for the chat and an embedded
 * user record, and is passed between Android components as a Parcelable.
 */
package com.eldatro.imsdk.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;

import com.eldatro.imsdk.bean.LMUserBean;

public class LMChatUserBean implements Parcelable {

    public int role; /* 角色 (1=群主, 2=管理员, 3=群员) */
    public long addtime;
    public String username; /* 用户在群里的昵称 */
    @NonNull
    @Embedded
    public LMUserBean user;


    public LMChatUserBean(){}

    /**
     * Fields are read in the order writeToParcel writes them: int, long, String, then the user
     * Parcelable. Changing the order on one side only breaks every field after the change.
     */
    public LMChatUserBean(Parcel in) {
        role = in.readInt();
        addtime = in.readLong();
        username = in.readString();
        user = in.readParcelable(LMUserBean.class.getClassLoader());
    }

    public static final Creator<LMChatUserBean> CREATOR = new Creator<LMChatUserBean>() {
        @Override
        public LMChatUserBean createFromParcel(Parcel in) {
            return new LMChatUserBean(in);
        }

        @Override
        public LMChatUserBean[] newArray(int size) {
            return new LMChatUserBean[size];
        }
    };

    public boolean isOwner(){
        // Role values other than 1 and 2 count as neither owner nor admin.
        return role == 1;
    }

    public boolean isAdmin(){
        return role ==2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(role);
        dest.writeLong(addtime);
        dest.writeString(username);
        dest.writeParcelable(user, flags);
    }
}
