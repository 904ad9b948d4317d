/*
 * Holds an account check's integer flags, plus a mobile number and code that may be null.
 */
package com.zennorel.panasia.ui.login.model

data class VerifyAccountModel(
    val is_mobile: Int,
    val is_reg: Int,
    val mobile: String?,
    val mobile_code: String?
)
