/*
 * Parcelable holder for the data that DeviceLoginException carries: a uid, a list of LoginAccount
 * items and two socket strings. Being Parcelable, it can be placed in a Bundle or an Intent.
 */
package com.zennorel.core.error

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class DeviceLoginModel (
    var uid: String,
    var login_account: ArrayList<LoginAccount>,
    var socket_url: String,
    var socket_sign: String
): Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. If either order changes
     * without the other, every later field is misread. Null strings are read as empty strings,
     * while a missing account list throws TypeCastException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LoginAccount.CREATOR) ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.ArrayList<com.zennorel.core.error.LoginAccount> /* = java.util.ArrayList<com.zennorel.core.error.LoginAccount> */"),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeTypedList(login_account)
        parcel.writeString(socket_url)
        parcel.writeString(socket_sign)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLoginModel> = object : Parcelable.Creator<DeviceLoginModel> {
            override fun createFromParcel(parcel: Parcel): DeviceLoginModel {
                return DeviceLoginModel(parcel)
            }

            override fun newArray(size: Int): Array<DeviceLoginModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
