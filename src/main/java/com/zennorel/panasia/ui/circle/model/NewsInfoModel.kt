/*
 * Holds one news entry's fields, including several cover image strings, with no behavior.
 */
package com.zennorel.panasia.ui.circle.model

data class NewsInfoModel(
        var id: String,
        var title: String,
        var share_type: Int,
        var type: Int,
        var cover_img: ArrayList<String>,
        var describe: String)
