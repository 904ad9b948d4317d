package com.zennorel.business.annotation

/**
 * The layout a screen inflates; BaseMvpActivity and BaseMvpFragment read it in getLayoutResource.
 * attachToParent puts the layout into the screen's empty-view frame (PanasiaBaseLazyMvpFragment).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LayoutRes(val value: Int, val attachToParent: Boolean = false)
