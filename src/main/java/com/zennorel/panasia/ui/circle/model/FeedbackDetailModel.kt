/*
 * Passes one feedback message between screens as a Parcelable. The Parcel constructor reads fields
 * in the order writeToParcel writes them: id, content, reply, img, create_time, reply_time.
 * Changing one order without the other would mix the fields up.
 */
package com.zennorel.panasia.ui.circle.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Detail of one feedback message: what the member wrote (with pictures) and the reply; times in
 * seconds.
 */
data class FeedbackDetailModel(
    var id: String = "",
    var content: String = "",
    var reply: String = "",
    var img: List<String> = emptyList(),
    var create_time: Long = 0,
    var reply_time: Long = 0
) : Parcelable {
    /**
     * Null strings or a null list read back become empty values, so the properties never hold
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.createStringArrayList().orEmpty(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(content)
        parcel.writeString(reply)
        // Read back by createStringArrayList in the constructor.
        parcel.writeStringList(img)
        parcel.writeLong(create_time)
        parcel.writeLong(reply_time)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<FeedbackDetailModel> {
        override fun createFromParcel(parcel: Parcel) = FeedbackDetailModel(parcel)
        override fun newArray(size: Int): Array<FeedbackDetailModel?> = arrayOfNulls(size)
    }
}
