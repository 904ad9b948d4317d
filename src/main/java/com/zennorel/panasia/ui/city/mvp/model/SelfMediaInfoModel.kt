/*
 * Holds a self-media account's profile, region, scope and audit data so it can be passed between
 * Android components as a Parcelable. writeToParcel writes all nineteen properties in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, so the two sequences must change together.
 */
package com.zennorel.panasia.ui.city.mvp.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class SelfMediaInfoModel(
    val auxiliary_information: String,
    val business_licence_img: List<String>,
    val country_name: String,
    val identity_card_img: List<String>,
    val media_country_id: Int,
    val media_desc: String,
    val media_head_img: String,
    val media_name: String,
    val media_province_id: Int,
    val media_status: Int,
    val media_type: Int,
    val member_id: String,
    val operator_contact: String,
    val audit_fail_reason: String,
    val operator_name: String,
    val scope_id: Int,
    val province_name: String,
    val scope_name: String,
    val work_proof_img: List<String>

) : Parcelable {

    /**
     * Values are read by position, so any change in type or order compared with writeToParcel
     * shifts every later field. Null strings or lists coming from the parcel become empty strings
     * or empty lists, so the non-null properties never hold null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.createStringArrayList() ?: listOf(),
        source.readString() ?: "",
        source.createStringArrayList() ?: listOf(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.createStringArrayList() ?: listOf()    )

    /**
     * Lists go through writeStringList so that createStringArrayList on the read side can rebuild
     * them; flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(auxiliary_information)
        dest.writeStringList(business_licence_img)
        dest.writeString(country_name)
        dest.writeStringList(identity_card_img)
        dest.writeInt(media_country_id)
        dest.writeString(media_desc)
        dest.writeString(media_head_img)
        dest.writeString(media_name)
        dest.writeInt(media_province_id)
        dest.writeInt(media_status)
        dest.writeInt(media_type)
        dest.writeString(member_id)
        dest.writeString(operator_contact)
        dest.writeString(audit_fail_reason)
        dest.writeString(operator_name)
        dest.writeInt(scope_id)
        dest.writeString(province_name)
        dest.writeString(scope_name)
        dest.writeStringList(work_proof_img)
    }

    /**
     * Returns 0 because no property is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android's Parcel looks up by
         * that name when rebuilding the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelfMediaInfoModel> = object : Parcelable.Creator<SelfMediaInfoModel> {
            override fun createFromParcel(source: Parcel): SelfMediaInfoModel = SelfMediaInfoModel(source)
            // The returned slots are null until they are filled.
            override fun newArray(size: Int): Array<SelfMediaInfoModel?> = arrayOfNulls(size)
        }
    }
}
