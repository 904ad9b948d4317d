package com.zennorel.core.error

/**
 * @Description: 自定义Throwable
 */
open class ApiException(var code: Int, override var message: String, var param: Any? = null) : RuntimeException()
