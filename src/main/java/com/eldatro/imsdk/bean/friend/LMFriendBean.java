/*
 * Stores one friend relation in friend_info, keyed by the local account's my_uid and the friend's
 * uid, so each account keeps its own friend list. The friend's user record is embedded under user_
 * columns. The class also moves between Android components as a Parcelable, and the helper methods
 * read status and is_mute to answer relation questions.
 */
package com.eldatro.imsdk.bean.friend;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.eldatro.imsdk.bean.LMUserBean;

@Entity(tableName = "friend_info",
        primaryKeys = {"my_uid", "uid"})
public class LMFriendBean implements Parcelable {
    @NonNull
    public String my_uid; //我自己个人id
    @NonNull
    public String uid;
    public String chat_id;
    public int status; //关系状态，1-正常关系，2-黑名单
    // Stored and parcelled as a String, not as a number.
    public String mutual_group_count; //共同群聊的数量
    public int is_mute; //是否禁言 0=解除禁言  1=禁言
    public long addtime; //加好友时间
    public int action_status; //关系动作状态 100=申请添加中 110=申请添加成功 150=添加失败 200拉黑中 210拉黑成功 250拉黑失败 (是枚举值)
    public String firstChar;
    @NonNull
    @Embedded(prefix = "user_")
    public LMUserBean user;



    public LMFriendBean(){
    }

    // The read order must match writeToParcel exactly.
    public LMFriendBean(Parcel in) {
        my_uid = in.readString();
        uid = in.readString();
        chat_id = in.readString();
        status = in.readInt();
        mutual_group_count = in.readString();
        is_mute = in.readInt();
        addtime = in.readLong();
        action_status = in.readInt();
        user = in.readParcelable(LMUserBean.class.getClassLoader());
        firstChar = in.readString();
    }

    public static final Creator<LMFriendBean> CREATOR = new Creator<LMFriendBean>() {
        @Override
        public LMFriendBean createFromParcel(Parcel in) {
            return new LMFriendBean(in);
        }

        @Override
        public LMFriendBean[] newArray(int size) {
            return new LMFriendBean[size];
        }
    };

    public boolean isFriend(){
        // Any positive status counts as a friend, so a blacklisted relation (status 2) also
        // returns true here, and isBlack tells the two apart.
        return status>0;
    }

    public boolean isBlack() {
        return status == 2;
    }

    public boolean isMute() {
        // Any nonzero is_mute counts as muted, unlike LMChatBean.isMute, which needs exactly 1.
        return is_mute != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(my_uid);
        dest.writeString(uid);
        dest.writeString(chat_id);
        dest.writeInt(status);
        dest.writeString(mutual_group_count);
        dest.writeInt(is_mute);
        dest.writeLong(addtime);
        dest.writeInt(action_status);
        dest.writeParcelable(user, flags);
        dest.writeString(firstChar);
    }
}
