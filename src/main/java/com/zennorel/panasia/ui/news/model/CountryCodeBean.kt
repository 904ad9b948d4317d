/*
 * Holds one country string, fixed once the object is built.
 */
package com.zennorel.panasia.ui.news.model

data class CountryCodeBean(
    val country: String
)
