package com.zennorel.core.util

import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.zennorel.core.AwesomeQlyApplication
import java.util.Locale

/**
 * The app's own language ("en" or "zh-cn"), kept in shared preferences; without a saved choice it
 * follows the system locale.
 */
object AppLanguageUtils {
    private const val PREFS = "app_language"
    private const val KEY = "language"

    @JvmStatic
    fun getSavedLanguage(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?: if (Locale.getDefault().language == "zh") "zh-cn" else "en"

    @JvmStatic
    fun getLanguageCode(context: Context): String = getSavedLanguage(context)

    @JvmStatic
    fun getLanguage(): String = getSavedLanguage(Utils.getApp())

    @JvmStatic
    fun getAppLanguage(): String = getLanguage()

    @JvmStatic
    fun toLocale(code: String): Locale = when (code.lowercase()) {
        "zh-cn", "zh" -> Locale.SIMPLIFIED_CHINESE
        "en" -> Locale.ENGLISH
        else -> Locale.forLanguageTag(code)
    }

    @JvmStatic
    fun getLocale(code: String?): Locale = code?.let { toLocale(it) } ?: Locale.getDefault()

    /** A context whose resources use the saved language. */
    @JvmStatic
    fun createLanguageContext(context: Context): Context {
        // A copy, so the given context's own configuration is left as it is.
        val config = Configuration(context.resources.configuration)
        config.setLocale(toLocale(getSavedLanguage(context)))
        return context.createConfigurationContext(config)
    }

    @JvmStatic
    fun createDefaultContext(context: Context): Context = context

    @JvmStatic
    fun wrapContext(context: Context?): Context? = context?.let { createLanguageContext(it) }

    @JvmStatic
    fun applyLanguage(context: Context, code: String) {
        val resources = context.resources
        // This is the resources' own configuration, changed and written back; activities already
        // shown are not recreated by this.
        val config = resources.configuration
        config.setLocale(toLocale(code))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Saves the choice and applies it to the running application. */
    @JvmStatic
    fun changeAppLanguage(code: String) {
        val app = Utils.getApp()
        // apply writes to disk in the background, but getSavedLanguage in this process sees the
        // new value at once.
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, code).apply()
        (app as? AwesomeQlyApplication)?.languageCode = code
        applyLanguage(app, code)
    }
}
