/*
 * Holds preference key names and a few default values shared across the app.
 */
package com.zennorel.panasia.global

/**
 * SharedPreference Key值
 */
object SpConstant {

    /*
       Global SharedPreference
     */
    const val languageKey = "sp_language"
    /**
     * Stored language value that selects the Chinese table in Protocols.getUrl.
     */
    const val defaultLanguage = "zh-cn"
    const val englishLabel = "English"
    const val fontSizeKey = "font_size"
    const val webTextSizeKey = "sp_web_text_size"

    const val cityWeatherKey = "sp_city_weather"
    const val circleWeatherKey = "sp_circle_weather"
    const val qaWeatherKey = "sp_qa_weather"
    const val localServiceKey = "sp_local_service"
    const val jobResumeKey = "sp_job_resume"
    /**
     * HtmlConfig reads these same strings as literals, so renaming a key here must be repeated
     * there.
     */
    const val htmlHeaderKey = "key_html_config_header"
    const val htmlFooterKey = "key_html_config_footer"

    const val localSelectCountryChannelTagKey = "key_local_select_country_channel_tag"
    const val localMessageNotifyKey = "key_local_message_notify"

    const val notifySettingKey = "key_notify_setting"
    const val firstInstallKey = "key_first_install"
    const val latLngKey = "key_lat_lng"
}
