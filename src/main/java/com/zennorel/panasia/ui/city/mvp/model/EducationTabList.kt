/*
 * Holds a list of Tab entries, and each Tab implements Parcelable by hand. writeToParcel and the
 * Parcel constructor must handle the same five fields in the same order, or the values land in the
 * wrong fields.
 */
package com.zennorel.panasia.ui.city.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class EducationTabList(
    val list: List<Tab>
) {
    data class Tab(
        val id: Int,
        val is_default: Int,
        val is_fix: Int,
        val level_id: Int,
        val name: String
    ): Parcelable {
        companion object CREATOR: Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab {
                return Tab(parcel)
            }

            override fun newArray(size: Int): Array<Tab?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads four ints, then a string, in writeToParcel's order. A null string becomes the text
         * "null" through the template.
         */
        constructor(parcel: Parcel): this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            "${parcel.readString()}"
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(is_default)
            parcel.writeInt(is_fix)
            parcel.writeInt(level_id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
