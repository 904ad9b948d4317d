/*
 * Top-level shortcut to the lazily built shared database, named for Java callers.
 */
@file:JvmName("AppDatabaseInstanceKt")

package com.zennorel.panasia.db

val appDatabase: AppDatabase
    get() = AppDatabaseInstance.instance.database
