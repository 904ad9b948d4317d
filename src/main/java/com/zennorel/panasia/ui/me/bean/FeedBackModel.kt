/*
 * Holds one feedback entry that Gson parses from snake_case keys, and implements Parcelable so it
 * can be passed through an Intent or Bundle. The Parcel constructor, writeToParcel and the CREATOR
 * companion together define one fixed field order that both directions must follow.
 */
package com.zennorel.panasia.ui.me.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedBackModel(
    @SerializedName("content")
    val content: String,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("id")
    val id: Int,
    @SerializedName("img")
    val img: List<String>,
    @SerializedName("reply")
    val reply: String,
    @SerializedName("reply_time")
    val replyTime: Long,
    @SerializedName("status")
    val status: Int
) : Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string read here
     * becomes the text null through toString, and a null list throws at the !! operator.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.createStringArrayList()!!,
            parcel.readString().toString(),
            parcel.readLong(),
            parcel.readInt()
    )

    /**
     * The write order here defines the parcel layout, so adding or reordering a field needs the
     * same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeLong(createTime)
        parcel.writeInt(id)
        parcel.writeStringList(img)
        parcel.writeString(reply)
        parcel.writeLong(replyTime)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<FeedBackModel> {
        override fun createFromParcel(parcel: Parcel): FeedBackModel {
            return FeedBackModel(parcel)
        }

        override fun newArray(size: Int): Array<FeedBackModel?> {
            return arrayOfNulls(size)
        }
    }
}
