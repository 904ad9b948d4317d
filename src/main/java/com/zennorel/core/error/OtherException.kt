/*
 * An ApiException that also carries an extra data string.
 */
package com.zennorel.core.error

class OtherException(code: Int, msg: String, var data: String) : ApiException(code, msg)
