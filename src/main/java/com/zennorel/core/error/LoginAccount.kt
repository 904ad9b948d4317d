/*
 * Carries a login type and account string between Android components as a Parcelable, writing and
 * reading both fields in the same fixed order. The companion's constants give the type values
 * phone, email and potato, but any string is accepted.
 */
package com.zennorel.core.error

import android.os.Parcel
import android.os.Parcelable

class LoginAccount(var type: String, var account: String) : Parcelable {
    /**
     * Reads type and then account, matching the order writeToParcel writes them; a null read
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(account)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_PHONE = "phone"
        const val TYPE_EMAIL = "email"
        const val TYPE_POTATO = "potato"

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginAccount> {
            override fun createFromParcel(parcel: Parcel): LoginAccount {
                return LoginAccount(parcel)
            }

            override fun newArray(size: Int): Array<LoginAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
