/*
 * Carries a push message's fields between Android components as a Parcelable, writing and reading
 * them in one fixed order. Only fromNewsId can be changed after construction.
 */
package com.zennorel.panasia.global

import android.os.Parcel
import android.os.Parcelable

class PushMessageBean(
    type: Int,
    foreign_id: String,
    member_id: String,
    news_type: Int = -1,
    from_news_id: String = "0"
) : Parcelable {

    val type: Int = type

    val foreignId: String = foreign_id

    val memberId: String = member_id

    val newsType: Int = news_type

    var fromNewsId: String = from_news_id

    /**
     * Reads the fields in the same order that writeToParcel writes them, so reordering either side
     * mismatches the values. A null string read here becomes the text "null" through toString().
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(foreignId)
        parcel.writeString(memberId)
        parcel.writeInt(newsType)
        parcel.writeString(fromNewsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "[ type:$type, foreign_id:$foreignId, member_id:$memberId, news_type:$newsType ]"
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PushMessageBean> {
        override fun createFromParcel(parcel: Parcel): PushMessageBean {
            return PushMessageBean(parcel)
        }

        override fun newArray(size: Int): Array<PushMessageBean?> {
            return arrayOfNulls(size)
        }
    }


}
