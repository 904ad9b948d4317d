/*
 * Integer codes placed in ApiException. ExceptionEngine assigns the 1000-range values to local
 * failures, and LOGIN_EXPIRED matches the server code that triggers logout.
 */
package com.zennorel.core.error

object ERRORCODE {
    const val UNKNOWN_ERROR = 1000
    const val PARSE_ERROR = 1001
    const val SSL_CONNECT_ERROR = 1002
    const val NETWORK_ERROR = 1003
    /**
     * 请求后端错误时，需要登录的错误码
     */
    const val LOGIN_EXPIRED = 400100
    const val CODE_6208 = 6208
    const val CODE_MINUS_10115 = -10115
    const val CODE_MINUS_10122 = -10122
    const val CODE_MINUS_10105 = -10105
    const val CODE_MINUS_10138 = -10138
    const val CODE_MINUS_10148 = -10148
    const val CODE_MINUS_5 = -5
}
