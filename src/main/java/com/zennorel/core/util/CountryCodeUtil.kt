package com.zennorel.core.util

import android.content.Context
import android.telephony.TelephonyManager
import org.json.JSONArray
import java.util.Locale

/**
 * Dialling codes by country, read from the assets file countires.json (rows of
 * [name, ISO country code, dialling code]); the phone's country comes from the SIM, else the
 * network, else the locale.
 */
object CountryCodeUtil {
    private val codes = HashMap<String, String>()

    @JvmStatic
    fun initCountryCodeList(context: Context) {
        // Loaded once; after a failed read the map stays empty, so the next call tries again.
        if (codes.isNotEmpty()) return
        try {
            val text = context.assets.open("countires.json").bufferedReader().use { it.readText() }
            val rows = JSONArray(text)
            for (i in 0 until rows.length()) {
                val row = rows.getJSONArray(i)
                // Keys are upper-cased to match countryIso and the leading + is dropped; a later
                // row for the same country replaces an earlier one.
                codes[row.getString(1).uppercase(Locale.ROOT)] = row.getString(2).removePrefix("+")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun countryIso(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Null or blank values are skipped; if none is set the key is empty and no code is found.
        return listOf(tm?.simCountryIso, tm?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrBlank() }.orEmpty().uppercase(Locale.ROOT)
    }

    /** The dialling code (no "+") of the phone's country, or "" when it is not known. */
    @JvmStatic
    fun getCountryCode(context: Context?): String {
        if (context == null) return ""
        initCountryCodeList(context)
        return codes[countryIso(context)].orEmpty()
    }

    @JvmStatic
    fun getCustomSimCountryIso(context: Context): String = getCountryCode(context)
}
