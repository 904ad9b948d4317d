/*
 * Carries a labelled field/value string pair that Android can pass between components as a
 * Parcelable, writing and reading both strings in the same order.
 */
package com.zennorel.panasia.ui.house.model

import android.os.Parcel
import android.os.Parcelable

data class Item(
    val field: String,
    val value: String
) : Parcelable {
    /**
     * A null string read from the parcel becomes the text "null" via toString().
     */
    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.readString().toString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(field)
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(source: Parcel): Item = Item(source)
            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }
}
