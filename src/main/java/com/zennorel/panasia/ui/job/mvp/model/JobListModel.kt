package com.zennorel.panasia.ui.job.mvp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One job post: the base info (JobBaseInfoActivity), the company info (JobCompanyInfoActivity)
 * and its state. education_limit and scale travel as 1-based codes on posting and come back as
 * text or code; visible is 0 when the post is taken down.
 */
data class JobListModel(
    var id: Int = 0,
    var job_name: String = "",
    var work_years: String = "",
    var education_limit: String = "",
    var salary: String = "",
    var work_place: String = "",
    var country_id: Int = 0,
    var province_id: Int = 0,
    var city_id: Int = 0,
    var job_desc: String = "",
    var advantage: MutableList<Advantage>? = mutableListOf(),
    var company_name: String = "",
    var scale: String = "",
    var address: String = "",
    var contact: String = "",
    var phone: String = "",
    var visible: Int = 1
) : Parcelable {

    /** A job advantage tag (?ct=job&ac=advantage_tag). */
    data class Advantage(var id: Int = 0, var name: String = "") : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Advantage> {
            override fun createFromParcel(parcel: Parcel) = Advantage(parcel)
            override fun newArray(size: Int): Array<Advantage?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString() ?: "",
        parcel.createTypedArrayList(Advantage.CREATOR), parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(job_name)
        parcel.writeString(work_years)
        parcel.writeString(education_limit)
        parcel.writeString(salary)
        parcel.writeString(work_place)
        parcel.writeInt(country_id)
        parcel.writeInt(province_id)
        parcel.writeInt(city_id)
        parcel.writeString(job_desc)
        parcel.writeTypedList(advantage)
        parcel.writeString(company_name)
        parcel.writeString(scale)
        parcel.writeString(address)
        parcel.writeString(contact)
        parcel.writeString(phone)
        parcel.writeInt(visible)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JobListModel> {
        override fun createFromParcel(parcel: Parcel) = JobListModel(parcel)
        override fun newArray(size: Int): Array<JobListModel?> = arrayOfNulls(size)
    }
}
