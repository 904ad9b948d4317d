/*
 * Singleton BooleanExt built with true; scrollPerformance uses it for non-idle scroll states.
 */
package com.zennorel.core.ext

object Otherwise : BooleanExt(true)
