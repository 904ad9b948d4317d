/*
 * Holds one share option's title and the drawable resource id of its icon.
 */
package com.zennorel.panasia.ui.circle.widget

import androidx.annotation.DrawableRes

data class ShareModel(
    var title: String,
    @DrawableRes var drawableRes: Int,

    )
