/*
 * Runtime exception carrying a numeric code, a message and an optional payload.
 */
package com.eldatro.imsdk.http

open class LMApiException(var code: Int, override var message: String, var param: Any? = null) :
    RuntimeException()
