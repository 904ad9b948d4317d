/*
 * Snake_case property names act as the JSON keys, with no name annotations.
 */
package com.zennorel.panasia.ui.me.bean

data class MusicInfo(
    val music_name: String,
    val music_singer: String
)
