/*
 * Maps the numeric review status codes 1 to 4 to a display label, a background drawable and a text
 * color for status badges.
 */
package com.zennorel.panasia.ui.qa.model

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor

enum class StatusEnum(val status: Int, val statusName: String, val resources: Int, val textColor: Int) {
    /**
     * Each color is resolved once, when the enum class is initialised.
     */
    Examine(1, "审核中", R.drawable.sl_solid_ffa024_corners_4, R.color.white.getColor()),
    Reject(2, "被驳回", R.drawable.sl_solid_ff4439_corners_4, R.color.white.getColor()),
    Pass(3, "已通过", R.drawable.sl_solid_eee_corners_4, R.color.color_a8.getColor()),
    Accept(4, "已采纳", R.drawable.sl_solid_416ba9_corners_4, R.color.white.getColor());

    companion object {
        /**
         * Unknown codes fall back to Examine, so 0 or 5 both show as under review.
         */
        fun statusConvertEnum(status: Int): StatusEnum {
            return when (status) {
                2 -> Reject
                3 -> Pass
                4 -> Accept
                else -> Examine
            }
        }
    }
}
