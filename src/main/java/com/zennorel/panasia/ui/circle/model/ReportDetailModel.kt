/*
 * Holds one feedback detail and passes it through an Android Parcel: writeToParcel writes six
 * fields in a fixed order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.zennorel.panasia.ui.circle.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 用途:  意见反馈详情
 */
data class ReportDetailModel(
    var id: String, //意见反馈id
    var type: Int,  //类型
    var content: String,   //反馈内容
    var reply: String,   //回复内容
    var create_time: Long,   //投诉时间
    var reply_time: Long   //回复时间
) : Parcelable {
    /**
     * Reads must match the write order exactly; toString() turns a null string from readString()
     * into the text "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readLong(),
        parcel.readLong()
    )

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(reply)
        parcel.writeLong(create_time)
        parcel.writeLong(reply_time)
    }

    /**
     * Zero means the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportDetailModel> {
        override fun createFromParcel(parcel: Parcel): ReportDetailModel {
            return ReportDetailModel(parcel)
        }

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<ReportDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
