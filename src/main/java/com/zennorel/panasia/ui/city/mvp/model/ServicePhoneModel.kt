/*
 * Carries one service phone number as a plain string.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class ServicePhoneModel(val service_phone:String)
