/*
 * Packs a car's details and a list of years into an Android Parcel and rebuilds them from one. The
 * outer object writes its nested CarInfo first and the year list second, and its Parcel
 * constructor reads them back in that same order. CarInfo does the same for its own eight fields.
 * Each type exposes a CREATOR so the framework can rebuild single objects and arrays of them.
 */
package com.zennorel.panasia.ui.city.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class NewCarDetail(
        val car_info: CarInfo,
        val year_list: ArrayList<Int>
) : Parcelable {
    /**
     * Reads must mirror the order used by writeToParcel. The !! throws if the Parcel yields a null
     * CarInfo.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<CarInfo>(CarInfo::class.java.classLoader)!!,
            ArrayList<Int>().apply { source.readList(this as MutableList<Any?>, Int::class.java.classLoader) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(car_info, 0)
        writeList(year_list as List<Any?>)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCarDetail> = object : Parcelable.Creator<NewCarDetail> {
            override fun createFromParcel(source: Parcel): NewCarDetail = NewCarDetail(source)
            override fun newArray(size: Int): Array<NewCarDetail?> = arrayOfNulls(size)
        }
    }

    data class CarInfo(
            val cate_name: String,
            val displacement: String,
            val id: Int,
            val level: String,
            val name: String,
            val price: String,
            val series_img: List<String>,
            val copy_url: String
    ) : Parcelable {
        /**
         * Fields are read in exactly the order writeToParcel writes them. readString().toString()
         * turns a null string into the text "null" rather than failing, while a null image list
         * makes the !! throw.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readInt(),
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.createStringArrayList()!!,
                parcel.readString().toString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cate_name)
            parcel.writeString(displacement)
            parcel.writeInt(id)
            parcel.writeString(level)
            parcel.writeString(name)
            parcel.writeString(price)
            parcel.writeStringList(series_img)
            parcel.writeString(copy_url)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CarInfo> {
            override fun createFromParcel(parcel: Parcel): CarInfo = CarInfo(parcel)
            override fun newArray(size: Int): Array<CarInfo?> = arrayOfNulls(size)
        }
    }

}
