/*
 * Stores a user profile that is both a Room row in user_info keyed by uid and an Android
 * Parcelable. writeToParcel and the Parcel constructor handle the same fifteen fields in the same
 * order and types. getDisplayName and isOnline derive display values from the stored fields.
 */
package com.eldatro.imsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(primaryKeys = {"uid"}, tableName = "user_info")
public class LMUserBean implements Parcelable {

    // Primary key, which Room requires to be non-null, so a row cannot be stored before uid is
    // set.
    @NonNull
    public String uid;
    public String avatar;
    public String avatar_url;
    public String username;
    public String nickname;
    public int gender;
    public long last_seen;
    public int is_online;
    public String phone_areacode;
    public String phone_number;
    public String username_is_edited;
    public int password_is_edited;
    public String notename;
    public String country;
    public String contact_name;

    public LMUserBean() {
    }

    // Reads must mirror writeToParcel exactly, string for string and int or long for number;
    // LMBlackUserBean relies on this constructor consuming exactly these fifteen values before it
    // reads its own.
    public LMUserBean(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        avatar_url = in.readString();
        username = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        last_seen = in.readLong();
        is_online = in.readInt();
        phone_areacode = in.readString();
        phone_number = in.readString();
        username_is_edited = in.readString();
        password_is_edited = in.readInt();
        notename = in.readString();
        country = in.readString();
        contact_name = in.readString();
    }

    public static final Parcelable.Creator<LMUserBean> CREATOR = new Parcelable.Creator<LMUserBean>() {
        @Override
        public LMUserBean createFromParcel(Parcel in) {
            return new LMUserBean(in);
        }

        @Override
        public LMUserBean[] newArray(int size) {
            return new LMUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Constant names are lowercase, so name() yields the same text as the matching field names;
    // password has no field of its own here.
    public enum Field {
        username,
        nickname,
        password,
        gender,
        avatar,
        country,
    }

    // Prefers a non-empty notename, since TextUtils.isEmpty treats null and empty alike; with
    // notename "" and nickname "Sam" it returns "Sam", and the result is null when both are unset.
    public String getDisplayName() {
        if (!TextUtils.isEmpty(notename)) {
            return notename;
        }
        return nickname;
    }

    // Only the value 1 counts as online; 0, any other value, or an unset field returns false.
    public boolean isOnline() {
        return is_online == 1;
    }

    @Override
    public String toString() {
        return "LMUserBean{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", last_seen=" + last_seen +
                ", is_online=" + is_online +
                ", phone_areacode='" + phone_areacode + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", username_is_edited='" + username_is_edited + '\'' +
                ", password_is_edited=" + password_is_edited +
                ", notename='" + notename + '\'' +
                ", country='" + country + '\'' +
                ", contact_name='" + contact_name + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(avatar_url);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeLong(last_seen);
        dest.writeInt(is_online);
        dest.writeString(phone_areacode);
        dest.writeString(phone_number);
        dest.writeString(username_is_edited);
        dest.writeInt(password_is_edited);
        dest.writeString(notename);
        dest.writeString(country);
        dest.writeString(contact_name);
    }

}
