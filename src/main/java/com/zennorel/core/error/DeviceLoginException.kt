/*
 * An ApiException that also carries a DeviceLoginModel, which ExceptionEngine passes through
 * unchanged.
 */
package com.zennorel.core.error

class DeviceLoginException(code: Int, msg: String, var data: DeviceLoginModel) : ApiException(code, msg)
