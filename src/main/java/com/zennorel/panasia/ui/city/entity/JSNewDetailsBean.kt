/*
 * Immutable holder pairing a type string with a url string.
 */
package com.zennorel.panasia.ui.city.entity

data class JSNewDetailsBean(val type:String, val url:String)
