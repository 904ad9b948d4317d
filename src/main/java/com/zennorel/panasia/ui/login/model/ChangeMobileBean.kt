/*
 * Response body carrying only a tmp_token string.
 */
package com.zennorel.panasia.ui.login.model

data class ChangeMobileBean(
    val tmp_token: String
)
