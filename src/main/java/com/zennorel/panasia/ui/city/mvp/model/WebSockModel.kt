/*
 * Holds a registration id and websocket URL, read by Gson from snake_case JSON keys.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class WebSockModel(
    @SerializedName("registration_id")
    val registrationId: String,
    @SerializedName("websocket_url")
    val websocketUrl: String
)
