/*
 * Declares a marker annotation for parameters and fields, kept only in source, so it has no effect
 * at runtime.
 */
package com.zennorel.panasia.ui.city.const_

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class CityChannel
