package com.zennorel.panasia.ui.me.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One country of the country list; it travels between the country and area pickers as a
 * Parcelable. code is the telephone code ("855").
 */
data class CountryInfoBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString().toString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CountryInfoBean> {
        override fun createFromParcel(parcel: Parcel): CountryInfoBean = CountryInfoBean(parcel)

        override fun newArray(size: Int): Array<CountryInfoBean?> = arrayOfNulls(size)
    }
}
