/*
 * Holds one reply entry and makes it Parcelable so it can travel inside a Parcel. writeToParcel
 * writes the fields in declaration order, and the secondary constructor reads them back in that
 * same order. The CREATOR companion calls that constructor to rebuild the entry. Nullable strings
 * go through writeString/readString. The two Booleans are stored as single bytes.
 */
package com.zennorel.panasia.ui.qa.model

import android.os.Parcel
import android.os.Parcelable

data class AnswerListBean(
    var parent_id: String?,                 // 父级ID 问题ID
    var member_id: String?,
    var id: String?,                        // 回复ID
    var describe: String?,                  // 描述内容
    var status: Int,
    var status_name: String?,               // 发送时间 2小时前 1天前
    var nickname: String?,                  // 回复用户
    var head_img: String?,
    var date_time: String?,
    var can_edit: Boolean,

    var browse_total_str:String?,           //  查看次数
    var comment_total_str:String?,          // 回复次数  点赞次数
    var forward_total_str:String?,          //   转发次数
    var is_reply: Boolean,
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order exactly; swapping two reads shifts every later
     * field, e.g. a string would be read where the Int status was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parent_id)
        parcel.writeString(member_id)
        parcel.writeString(id)
        parcel.writeString(describe)
        parcel.writeInt(status)
        parcel.writeString(status_name)
        parcel.writeString(nickname)
        parcel.writeString(head_img)
        parcel.writeString(date_time)
        // Boolean stored as a byte, true as 1 and false as 0; the constructor treats any nonzero
        // byte as true.
        parcel.writeByte(if (can_edit) 1 else 0)
        parcel.writeString(browse_total_str)
        parcel.writeString(comment_total_str)
        parcel.writeString(forward_total_str)
        parcel.writeByte(if (is_reply) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is required, since the Parcelable framework looks up a field with that name
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AnswerListBean> {
        override fun createFromParcel(parcel: Parcel): AnswerListBean {
            return AnswerListBean(parcel)
        }

        /**
         * The slots start as null and are filled afterwards by whoever reads the array.
         */
        override fun newArray(size: Int): Array<AnswerListBean?> {
            return arrayOfNulls(size)
        }
    }

}
