/*
 * Holds one message entry that can go under a date header in a pinned list and can be written to
 * and rebuilt from an Android Parcel. Equality and hashing use only id. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.zennorel.panasia.ui.circle.model

import android.os.Parcel
import android.os.Parcelable

import com.zennorel.panasia.base.pinned.IPinnedContent

data class MessageItemModel(var id: String,
                            var type: Int, var is_read: Int,
                            var foreign_id: String,
                            var title: String,
                            var describe: String,
                            var remark: String,
                            var create_time: String) : Parcelable, IPinnedContent {


    /**
     * Only an is_read of exactly 1 counts as read; 0 or any other value means unread.
     */
    fun isRead(): Boolean {
        return 1 == is_read
    }

    /**
     * Two items with the same id are equal even when title, read state or other fields differ, so
     * sets and indexOf treat an updated copy as the same message.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is MessageItemModel) {
            return other.id == this.id
        }
        return false
    }

    /**
     * Hashes id alone to stay consistent with equals; items with equal ids land in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    /**
     * The read order must mirror writeToParcel: one string, two ints, then five strings. A null
     * string in the parcel comes back as the text "null" through toString().
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeInt(is_read)
        parcel.writeString(foreign_id)
        parcel.writeString(title)
        parcel.writeString(describe)
        parcel.writeString(remark)
        parcel.writeString(create_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageItemModel> {
        override fun createFromParcel(parcel: Parcel): MessageItemModel {
            return MessageItemModel(parcel)
        }

        override fun newArray(size: Int): Array<MessageItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
