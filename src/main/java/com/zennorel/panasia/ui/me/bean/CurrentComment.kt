/*
 * Holds a single comment text as an immutable value object.
 */
package com.zennorel.panasia.ui.me.bean

data class CurrentComment(val text: String)
