/*
 * Holds a user's mutable contact and avatar strings.
 */
package com.zennorel.panasia.ui.circle.model

data class ZNZModel(

    var id: String,
    var nickname: String,
    var area_code: String,
    var phone: String,
    var email: String,
    var headimg: String
) {
    /**
     * Sets all six fields empty.
     */
    constructor() : this("", "", "", "", "", "")
}
