package com.zennorel.panasia.ui.circle.model

/**
 * Address the server finds for a map point (latitude, longitude).
 */
data class GetMapPointModel(
    var address: String = ""
)
