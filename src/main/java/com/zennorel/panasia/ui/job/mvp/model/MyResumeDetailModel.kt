/*
 * Holds a resume's details (education entries, hoped-for job entries and the main resume record)
 * as Parcelable data, so it can be put into an Android Bundle or Intent. The outer model writes
 * two typed lists and one nested parcelable. Each nested class writes its own fields in a fixed
 * order, and its CREATOR companion rebuilds it through a Parcel constructor that reads them back
 * in that same order. A Parcel carries no field names, so every read sequence must stay aligned
 * with its write sequence.
 */
package com.zennorel.panasia.ui.job.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class MyResumeDetailModel(
        val education_exp_info: List<EducationExpInfo>,
        val hope_list: List<Hope>,
        val resume_info: ResumeInfo
) : Parcelable {
    /**
     * Reads back in the same order writeToParcel writes: education list, hope list, resume info.
     * The non-null assertions throw if the parcel holds null at any of these positions.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(EducationExpInfo)!!,
            parcel.createTypedArrayList(Hope)!!,
            parcel.readParcelable<ResumeInfo>(ResumeInfo::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeTypedList stores the list size and then each element's own writeToParcel output;
        // createTypedArrayList in the constructor reverses this using the element class's CREATOR.
        parcel.writeTypedList(education_exp_info)
        parcel.writeTypedList(hope_list)
        // The flags are passed through unchanged to the nested ResumeInfo.
        parcel.writeParcelable(resume_info, flags)
    }

    /**
     * Returning 0 declares that none of the contents are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that exact name
     * to unparcel the class, and a named Kotlin companion is exposed as that static field.
     */
    companion object CREATOR : Parcelable.Creator<MyResumeDetailModel> {
        override fun createFromParcel(parcel: Parcel): MyResumeDetailModel {
            return MyResumeDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<MyResumeDetailModel?> {
            return arrayOfNulls(size)
        }
    }

    data class EducationExpInfo(
            val education_type: String?,
            val major: String?,
            val school_name: String?,
            val study_from: String?,
            val study_to: String?,
            val resume_id: Int
    ) : Parcelable {
        /**
         * readString can return null, which fits the nullable String fields. The five strings
         * followed by one Int mirror the writes below exactly.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()) {}

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(education_type)
            parcel.writeString(major)
            parcel.writeString(school_name)
            parcel.writeString(study_from)
            parcel.writeString(study_to)
            parcel.writeInt(resume_id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EducationExpInfo> {
            override fun createFromParcel(parcel: Parcel): EducationExpInfo {
                return EducationExpInfo(parcel)
            }

            override fun newArray(size: Int): Array<EducationExpInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class Hope(
            val city_id: Int,
            val city_name: String?,
            val country_id: Int,
            val country_name: String?,
            val hope_id: Int,
            val industry: String?,
            val job_name: String?,
            val province_id: Int,
            val province_name: String?,
            val salary: String?,
            val work_place: String?
    

    ) : Parcelable {
        /**
         * Eleven reads mirror the eleven writes in writeToParcel. Ints and Strings here are
         * order-sensitive but not self-checking: swapping the city_id and country_id writes would
         * silently swap the two values with no error.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(city_id)
            parcel.writeString(city_name)
            parcel.writeInt(country_id)
            parcel.writeString(country_name)
            parcel.writeInt(hope_id)
            parcel.writeString(industry)
            parcel.writeString(job_name)
            parcel.writeInt(province_id)
            parcel.writeString(province_name)
            parcel.writeString(salary)
            parcel.writeString(work_place)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Hope> {
            override fun createFromParcel(parcel: Parcel): Hope {
                return Hope(parcel)
            }

            override fun newArray(size: Int): Array<Hope?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Unlike the other models, these properties are var, so a ResumeInfo can be edited in place
     * after it is built or unparcelled.
     */
    data class ResumeInfo(
            var advantage: String?,
            var avatar: String?,
            var education: Int,
            var education_name: String?,
            var email: String?,
            var id: Int,
            var name: String?,
            var phone: String?,
            var phone_status: Int?,
            var sex: Int,
            var visible: Int,
            var work_exp: String?
    ) : Parcelable {
        /**
         * phone_status is the only nullable Int, so it uses readValue instead of readInt. The type
         * tag written by writeValue lets a null round-trip, and the as? Int cast turns a stored
         * null into a null field.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(advantage)
            parcel.writeString(avatar)
            parcel.writeInt(education)
            parcel.writeString(education_name)
            parcel.writeString(email)
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(phone)
            // writeValue stores a type tag before the value. For a null phone_status it writes
            // only a null marker, which the constructor reads back as null.
            parcel.writeValue(phone_status)
            parcel.writeInt(sex)
            parcel.writeInt(visible)
            parcel.writeString(work_exp)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ResumeInfo> {
            override fun createFromParcel(parcel: Parcel): ResumeInfo {
                return ResumeInfo(parcel)
            }

            override fun newArray(size: Int): Array<ResumeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
