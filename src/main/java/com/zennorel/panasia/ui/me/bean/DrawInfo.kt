/*
 * An immutable trio of strings (draw_id, icon and title), compared by value.
 */
package com.zennorel.panasia.ui.me.bean

data class DrawInfo(val draw_id: String, val icon: String, val title: String)
