/*
 * Holds a named list of Item entries, filled from the JSON keys "list" and "name", and passed
 * between Android components as a Parcelable.
 */
package com.zennorel.panasia.ui.house.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Feature(  @SerializedName("list") val list: List<Item>,
                     @SerializedName("name") val name: String
) : Parcelable {
    /**
     * Reads the list and then the name, in the same order writeToParcel writes them; the !! throws
     * if the parcel holds a null list.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(Item.CREATOR)!!,
        source.readString().toString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(list)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = object : Parcelable.Creator<Feature> {
            override fun createFromParcel(source: Parcel): Feature = Feature(source)
            override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
        }
    }
}
