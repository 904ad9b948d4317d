package com.zennorel.panasia.api.manager

import com.zennorel.core.Config
import com.blankj.utilcode.util.SPUtils

/**
 * Holds the push host in use; host can be reassigned at runtime and starts as defaultHost (or the
 * "panasia.push.url" setting).
 */
object WebSocketHostStrategy {

    private val testHost = "https://testpush.host-two.example/"

    private val legacyHost = "http://push1.host-one.example/"

    val defaultHost = "https://push.host-two.example/"

    // 动态切换使用; the system property "panasia.push.url" points it at the push server stand-in here
    var host: String = System.getProperty("panasia.push.url") ?: defaultHost

    /**
     * Reads the saved host index from the "lemapay_sp" preferences, falling back to
     * Config.stateIdle when none was stored.
     */
    fun getSavedHostIndex(): Int {
        val spUtils = SPUtils.getInstance("lemapay_sp")
        return spUtils.getInt("sp_key_host", Config.stateIdle)
    }
}
