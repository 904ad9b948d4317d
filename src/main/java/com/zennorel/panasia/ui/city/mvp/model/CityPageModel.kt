/*
 * Holds a city page's data: car brands and search filters, each filter carrying its child options
 * as name and value pairs. Only the brand type is Parcelable, so brands alone can pass through a
 * Parcel between Android components.
 */
package com.zennorel.panasia.ui.city.mvp.model

import android.os.Parcel
import android.os.Parcelable

open class CityPageModel(
    val car_brand_list: List<CityBrandModle>, val car_search_list: List<CarSearch>
) {

    open class CityBrandModle(
        val id: Int, val initials: String, val name: String, val brand_img: String
    ) : Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; a null string read back
         * becomes the text "null" through toString().
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(initials)
            parcel.writeString(name)
            parcel.writeString(brand_img)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this companion, named CREATOR, to rebuild brands from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<CityBrandModle> {
            override fun createFromParcel(parcel: Parcel): CityBrandModle {
                return CityBrandModle(parcel)
            }

            override fun newArray(size: Int): Array<CityBrandModle?> {
                return arrayOfNulls(size)
            }
        }
    }

    open class CarSearchModel(
        val name: String, val value: String,
    )

    open class CarSearch(
        val show_type: Int, val field_name: String, val name: String,
        val children: List<CarSearchModel>
    )
}
