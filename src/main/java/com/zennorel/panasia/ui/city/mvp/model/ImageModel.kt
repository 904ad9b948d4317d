/*
 * Same four image fields as ImageBean, but positional constructor arguments and destructuring
 * follow a different order.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class ImageModel(
        val height: Int,
        val url: String,
        val thumb_url: String,
        val width: Int
)
