/*
 * Holds one question's reply data (title, review status code, author avatar and nickname, answered
 * flag, list of answers) and lets Android pass it between components as a Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor must read them back in exactly
 * that order. isHaveData lets paged loaders see whether the response carried content.
 */
package com.zennorel.panasia.ui.qa.model

import android.os.Parcel
import android.os.Parcelable
import com.zennorel.business.base.BaseModel
import com.zennorel.panasia.ui.qa.model.base.BaseLoadDataModel

data class QuestionReplyModel(
    var is_have_data: Int = 0,
    var title: String,
    var status: Int,/** 1审核中 2被驳回 3已通过 4已采纳*/
    var head_img: String,
    var nickname: String,
    var is_answer: Boolean,
    var answer_list: MutableList<AnswerListBean>
) : BaseModel(), Parcelable, BaseLoadDataModel {
    /**
     * Reads the fields in the same order writeToParcel writes them. The !! throws if no typed list
     * is found.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(AnswerListBean.CREATOR)!!
    ) {
    }

    override fun isHaveData(): Boolean {
        // Only 1 means data is present; the default 0 or any other value reads as empty.
        return is_have_data == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(is_have_data)
        parcel.writeString(title)
        parcel.writeInt(status)
        parcel.writeString(head_img)
        parcel.writeString(nickname)
        // The Boolean is stored as one byte. The reading constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (is_answer) 1 else 0)
        parcel.writeTypedList(answer_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcelable's static CREATOR lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<QuestionReplyModel> {
        override fun createFromParcel(parcel: Parcel): QuestionReplyModel {
            return QuestionReplyModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionReplyModel?> {
            return arrayOfNulls(size)
        }
    }
}
