package com.zennorel.panasia.api.manager

import com.zennorel.core.Config
import com.blankj.utilcode.util.SPUtils

/**
 * Holds the push host in use; host can be reassigned at runtime and starts as defaultHost.
 */
object WebSocketHostStrategy {

    private val testHost = "https://testpush.host-two.example/"

    private val legacyHost = "http://push1.host-one.example/"

    val defaultHost = "https://push.host-two.example/"

    // 动态切换使用
    var host: String = defaultHost

    /**
     * Reads the saved host index from the "lemapay_sp" preferences, falling back to
     * Config.stateIdle when none was stored.
     */
    fun getSavedHostIndex(): Int {
        val spUtils = SPUtils.getInstance("lemapay_sp")
        return spUtils.getInt("sp_key_host", Config.stateIdle)
    }
}
