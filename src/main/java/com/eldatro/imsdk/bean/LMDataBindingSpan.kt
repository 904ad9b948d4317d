/*
 * Declares a contract for objects that return a bound data value of type T.
 */
package com.eldatro.imsdk.bean

interface LMDataBindingSpan<T> {
    fun bindingData():T
}
