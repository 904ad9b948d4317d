/*
 * Extends a user record with a chat_id and carries it as a Parcelable. Parcelling writes all
 * parent fields, then chat_id, then the same user fields a second time, and the Parcel constructor
 * reads them back in that exact order.
 */
package com.eldatro.imsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LMBlackUserBean extends LMUserBean {

    public String chat_id;//黑名单ID

    public LMBlackUserBean() {
    }

    /**
     * super(in) consumes the first copy of the user fields, chat_id comes next, and the reads
     * below then overwrite each field with the second copy; any change here must match
     * writeToParcel line for line, or later values shift into the wrong fields.
     */
    public LMBlackUserBean(Parcel in) {
        super(in);
        this.chat_id = in.readString();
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

    /**
     * Declaring its own CREATOR makes unparcelling build an LMBlackUserBean rather than the parent
     * type.
     */
    public static final Parcelable.Creator<LMBlackUserBean> CREATOR = new Parcelable.Creator<LMBlackUserBean>() {
        @Override
        public LMBlackUserBean createFromParcel(Parcel in) {
            return new LMBlackUserBean(in);
        }

        @Override
        public LMBlackUserBean[] newArray(int size) {
            return new LMBlackUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.chat_id);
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
