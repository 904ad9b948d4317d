package com.zennorel.business.annotation

import kotlin.reflect.KClass

/**
 * The presenter class a screen creates (through its public no-arg constructor) in getPresenter.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Presenter(val value: KClass<*>)
