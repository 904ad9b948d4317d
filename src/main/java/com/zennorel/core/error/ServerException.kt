/*
 * Data-class exception whose equality compares both the error code and the message.
 */
package com.zennorel.core.error

data class ServerException(var code: Int, var msg: String) : Exception()
