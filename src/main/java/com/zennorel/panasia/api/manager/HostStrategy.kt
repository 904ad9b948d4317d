package com.zennorel.panasia.api.manager

import com.zennorel.core.Config
import com.blankj.utilcode.util.SPUtils

/**
 * API 主机地址统一管理点。
 */
object HostStrategy {

    private val hosts = listOf("http://api1.appservice.example/", "https://testapi.appservice.example/", getDefaultBaseUrl())

    /**
     * Set at startup from the saved host index (saveHostIndex; the switch restarts the app), or
     * from the system property "panasia.api.url" when it is set (the API server stand-in here).
     */
    var baseUrl: String = System.getProperty("panasia.api.url") ?: hosts.getOrElse(getConfigHost()) { getDefaultBaseUrl() }

    /**
     * 持久化期望的 host 索引。
     */
    fun saveHostIndex(index: Int) {
        // Stores only the index; the preference file and key names must match whatever reads it
        // back (getConfigHost).
        SPUtils.getInstance("lemapay_sp").put("sp_key_host", index)
    }

    /** The saved host index; the release host (statePaused) until one is chosen. */
    fun getConfigHost(): Int = SPUtils.getInstance("lemapay_sp").getInt("sp_key_host", Config.statePaused)

    /**
     * 根据 baseUrl 字符串反推 host 索引。
     * 未匹配返回 -1。
     */
    fun resolveHostIndex(url: String?): Int = when {
        url.isNullOrBlank() -> -1
        url.startsWith("http://api1.appservice.example/") -> 0
        url.startsWith("https://testapi.appservice.example/") -> 1
        url.startsWith("https://newsapi.newsfeed.example/") -> 2
        else -> -1
    }

    /**
     * 默认的 baseUrl。
     */
    fun getDefaultBaseUrl(): String = "https://newsapi.newsfeed.example/"
}
