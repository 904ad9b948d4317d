/*
 * Holds a single mutable integer, is_update, which callers may reassign after construction.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class NewsDetailState(
    var is_update : Int
)
