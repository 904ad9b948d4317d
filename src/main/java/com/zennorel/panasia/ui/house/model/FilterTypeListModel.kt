/*
 * Describes one filter group: its field name and value, its selectable FilterTypeModel options,
 * and a default selected position. It is parsed from JSON and carried through Parcels. The
 * companion holds the tag strings for each filter group and the Parcelable creator.
 */
package com.zennorel.panasia.ui.house.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FilterTypeListModel(
    @SerializedName("children") val children: MutableList<FilterTypeModel>,
    @SerializedName("field_name") val fieldName: String,
    @SerializedName("field_value") val fieldValue: String,
    var defaulttSelectPosition: Int = -1,
) : Parcelable {
    /**
     * Reads children, fieldName, fieldValue and the position in exactly the order writeToParcel
     * writes them, so a change to one side must be mirrored in the other.
     */
    constructor(source: Parcel) : this(
        ArrayList<FilterTypeModel>().apply {
            // readList needs FilterTypeModel's class loader; writeList writes each child as a
            // Serializable.
            source.readList(this as MutableList<Any?>, FilterTypeModel::class.java.classLoader)
        },
        source.readString().toString(),
        source.readString().toString(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeList(children as MutableList<Any?>)
        writeString(fieldName)
        writeString(fieldValue)
        writeInt(defaulttSelectPosition)
    }

    companion object {

        /**
         * Compile-time string constants, so their values are inlined wherever they are used.
         */
        const val HOUSE_TYPE_TAG = "house_type"
        const val DIRECTION_TAG = "direction"
        const val RENT_TYPE_TAG = "rent_type"
        const val LAND_TYPE_TAG = "land_type"
        const val PRICE_TAG = "price"
        const val AREA_TAG = "area"
        const val ROOMS_TAG = "rooms"
        const val ORDER_BY_TAG = "order_by"
        const val FLOOR_TAG = "floor"
        const val DECOREATION_TAG = "decoreation"
        const val MORE_TAG = "more_tag"

        @JvmField
        val CREATOR: Parcelable.Creator<FilterTypeListModel> =
            object : Parcelable.Creator<FilterTypeListModel> {
                override fun createFromParcel(source: Parcel): FilterTypeListModel =
                    FilterTypeListModel(source)

                override fun newArray(size: Int): Array<FilterTypeListModel?> =
                    arrayOfNulls(size)
            }
    }
}
