/*
 * Holds a name and an ad URL as read-only strings.
 */
package com.zennorel.panasia.ui.city.mvp.model

class StatisticModel(val name: String, val ad_url: String)
