/*
 * Holds one fan entry; isFocus turns the integer is_focus into true for 1 or 2 and false for any
 * other value.
 */
package com.zennorel.panasia.ui.circle.model

data class CircleFansModel (
    var id: String,
    var is_focus: Int,
    var level_id: Int,
    var nickname: String,
    var head_img: String
){
    val isFocus: Boolean
        get() {
            return 1 == is_focus || 2 == is_focus
        }
}
