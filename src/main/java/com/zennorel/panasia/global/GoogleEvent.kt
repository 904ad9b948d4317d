/*
 * Shared analytics event names kept as plain string constants.
 */
package com.zennorel.panasia.global

object GoogleEvent {

    const val SIGN_UP = "sign_up"
    const val LOGIN = "login"
    const val SEARCH = "search"
    const val SHARE = "share"
    const val SELECT_CONTENT = "select_content"
}
