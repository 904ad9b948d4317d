package com.zennorel.panasia.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** The app's own preference file, read and written with a context (the app's when null). */
object SPUtils {
    private const val FILE_NAME = "panasia_sp"

    private fun sp(context: Context?): SharedPreferences =
        (context ?: Utils.getApp()).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Stores value under its own type; other objects are stored as their text. */
    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        val editor = sp(context).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The value under key, read as the type of defaultValue. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(context: Context?, key: String, defaultValue: T): T {
        val sp = sp(context)
        return when (defaultValue) {
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> sp.getString(key, defaultValue?.toString())
        } as T
    }

    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String = ""): String =
        sp(context).getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getInt(context: Context?, key: String, defaultValue: Int = 0): Int = sp(context).getInt(key, defaultValue)

    @JvmStatic
    fun contains(context: Context?, key: String): Boolean = sp(context).contains(key)
}
