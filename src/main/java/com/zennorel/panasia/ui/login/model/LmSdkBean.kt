/*
 * Holder for a uid and a password, each nullable and null by default.
 */
package com.zennorel.panasia.ui.login.model

data class LmSdkBean(var uid: String?=null, var password: String?=null) {

}
