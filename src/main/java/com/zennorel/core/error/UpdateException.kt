package com.zennorel.core.error

/** An answer asking for an app update; data is its payload. */
class UpdateException(var code: Int, var msg: String, var data: Any? = null) : RuntimeException(msg)
