/*
 * Holds an advertisement entry (a numeric type, text content and an image URL) and makes it
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.zennorel.panasia.ui.login.model

import android.os.Parcel
import android.os.Parcelable

data class AdvertiseModel(var type:Int,var content:String,var img_url:String):Parcelable{

    fun isNewsType():Boolean{
        // True only when type equals 1.
        return type==1;
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeString(img_url)
    }

    /**
     * Reads an int and then two strings, matching the order used by writeToParcel. Calling
     * toString() turns a null string into the text "null".
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString().toString(),parcel.readString().toString())

    companion object CREATOR : Parcelable.Creator<AdvertiseModel> {
        override fun createFromParcel(parcel: Parcel): AdvertiseModel {
            return AdvertiseModel(parcel)
        }

        override fun newArray(size: Int): Array<AdvertiseModel?> {
            return arrayOfNulls(size)
        }
    }
}
