package com.zennorel.core.error

/** A payment answer (codes -10115, -10105) parsed from the whole response; data is its payload. */
class PayException(var code: Int, var msg: String, var data: Any? = null) : RuntimeException(msg)
