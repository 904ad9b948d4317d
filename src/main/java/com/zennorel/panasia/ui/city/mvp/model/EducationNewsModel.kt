/*
 * Plain data read from the education home page JSON; only School adds behaviour, so that it can be
 * passed between screens.
 */
package com.zennorel.panasia.ui.city.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * The education home page: hot schools and education news. Field names mirror the JSON keys.
 */
data class EducationNewsModel(
    val school_list: List<School>,
    val news_list: List<News>
) {
    /**
     * A school's tag: its text and the colour it is drawn in.
     */
    data class Label(val title: String, val color: String)

    data class News(
        val id: String,
        val title: String,
        val subtitle: String,
        val source: String,
        val source_url: String,
        val copy_url: String,
        val create_time: Int,
        val browse_total_str: String,
        val cover_img: List<String>,
        val video_url: String
    )

    /** Handed to the school detail screens in a Bundle, so it travels as its JSON text. */
    data class School(
        val id: String,
        val title: String,
        val source: String,
        val create_time: Int,
        val cover_img: List<String>,
        val school_name: String,
        val country_name: String,
        val province_name: String,
        val tuition: String,
        val enroll_rate: String,
        val tea_stu_rate: String,
        val ap_course: String,
        val label: List<Label>
    ) : Parcelable {
        /**
         * No file descriptors are held.
         */
        override fun describeContents() = 0

        /**
         * The whole school becomes one string; createFromParcel below reads exactly that one
         * string back, so the two must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<School> {
                // Gson rebuilds the school from the string by field name, so both sides rely on
                // the same field names.
                override fun createFromParcel(source: Parcel): School = Gson().fromJson(source.readString(), School::class.java)
                override fun newArray(size: Int): Array<School?> = arrayOfNulls(size)
            }
        }
    }
}
