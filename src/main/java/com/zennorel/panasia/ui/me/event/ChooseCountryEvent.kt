/*
 * Carries a chosen country; area and city default to empty and 0.
 */
package com.zennorel.panasia.ui.me.event

class ChooseCountryEvent(val countryId: Int,val countryName: String,val areaName: String="",val areaId: Int=0,val cityName: String="",val cityId: Int=0)
