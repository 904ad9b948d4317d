package com.zennorel.core.http

import com.google.gson.annotations.SerializedName

/** The code and message every API response starts with; codes 0 to 200 are success. */
class HttpStatus(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val message: String = ""
) {
    val isSuccess: Boolean
        get() = code in 0..200
}
