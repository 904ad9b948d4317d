/*
 * Stores Parcelable collections in a Bundle as arrays and reads them back as mutable lists or
 * sets.
 */
package com.zennorel.core.commonext

import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.putParcelableCollection(key: String, value: Collection<T>) =
    putParcelableArray(key, value.toTypedArray())

/**
 * The key must hold an array, because a null result fails the non-null cast.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Bundle.getParcelableMutableList(key: String) =
    (getParcelableArray(key) as Array<T>).toMutableList()

@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Bundle.getParcelableMutableSet(key: String) =
    (getParcelableArray(key) as Array<T>).toMutableSet()
