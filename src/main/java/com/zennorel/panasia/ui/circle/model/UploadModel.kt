package com.zennorel.panasia.ui.circle.model

/**
 * Answer of the upload call: the name the server stored the file under (sent back in later
 * requests) and the link it can be read from.
 */
data class UploadModel(
    var filename: String = "",
    var filelink: String = ""
)
