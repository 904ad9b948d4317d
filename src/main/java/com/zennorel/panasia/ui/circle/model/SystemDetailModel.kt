/*
 * Passes one system or self-media message between screens as a Parcelable. The Parcel constructor
 * reads fields in the order writeToParcel writes them: id, title, describe, remark,
 * member_add_time, create_time. Changing one order without the other would mix the fields up.
 */
package com.zennorel.panasia.ui.circle.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Detail of a system or self-media message: title and text, the remark the member sent (self-media
 * application) and the times, in seconds.
 */
data class SystemDetailModel(
    var id: String = "",
    var title: String = "",
    var describe: String = "",
    var remark: String = "",
    var member_add_time: Long = 0,
    var create_time: Long = 0
) : Parcelable {
    /**
     * Null strings read back become empty strings, so the properties never hold null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(describe)
        parcel.writeString(remark)
        parcel.writeLong(member_add_time)
        parcel.writeLong(create_time)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<SystemDetailModel> {
        override fun createFromParcel(parcel: Parcel) = SystemDetailModel(parcel)
        override fun newArray(size: Int): Array<SystemDetailModel?> = arrayOfNulls(size)
    }
}
