/*
 * Wraps content between an HTML header and footer that are read from shared preferences on first
 * access and then cached, so later stored changes go unseen in this process.
 */
package com.zennorel.panasia.global

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.utils.SPUtils

object HtmlConfig {

    val htmlHeader: String by lazy {
        SPUtils.getString(PanasiaApplication.instance, "key_html_config_header", "")
    }

    val htmlFooter: String by lazy {
        SPUtils.getString(PanasiaApplication.instance, "key_html_config_footer", "")
    }

    fun wrapContent(content: String): String {
        return htmlHeader + content + htmlFooter
    }

}
