/*
 * Holds constants and mutable settings read across the app: storage keys and a storage name, a
 * timeout, directory paths under one root folder, the screen density captured at startup, and four
 * state codes.
 */
package com.zennorel.core

object Config {

    const val KEY_HOST = "sp_key_host"
    const val KEY_ENCRYPT = "sp_key_encrypt"
    const val KEY_CURRENCY = "sp_key_currency"
    const val KEY_FILE_SESSION_ID = "sp_key_file_session_id"
    const val KEY_AUTO_UPDATE = "sp_key_auto_update"
    const val KEY_LANGUAGE = "sp_key_language"
    const val KEY_KEYBOARD_STATUS = "sp_keybord_status"
    const val KEY_CHAT_KEYBOARD_STATUS = "sp_chat_keybord_status"
    const val KEY_CHECK_CAPTCHA = "lemapay-check-captcha"
    const val KEY_PHP_SESSION_ID = "PHPSESSID"
    const val KEY_ANDROID_ENCRYPT = "android_encrypt"
    const val KEY_ANDROID_SIGN = "android_sign"

    const val SP_NAME = "lemapay_sp"

    const val TIMEOUT_SECONDS = 60

    var extraKey: String = ""

    /**
     * The directory vars below are built from rootDir only once, when the object is initialized.
     * Changing rootDir on its own leaves them under the old root, so updateRootDir rebuilds them
     * all together.
     */
    var rootDir = "lemapay"
    var imSdkLogDir = "$rootDir/imsdklogs"
    var requestLogDir = "$rootDir/requestlogs"
    /**
     * The root appears twice: "lemapay/savedimage/lemapay" by default, and "abc/savedimage/abc"
     * after updateRootDir("abc").
     */
    var savedImageDir = "$rootDir/savedimage/$rootDir"
    var crashDir = "$rootDir/crash"
    var downloadDir = "$rootDir/download"
    var httpCacheDir = "$rootDir/httpcache"

    /**
     * Stays 1 until onCreate, in a process that passes its package-name check, stores the display
     * density.
     */
    var density: Float = 1.toFloat()

    var maxLength = 12

    val fileExtension = ".txt"

    val stateIdle = 0
    val stateActive = 1
    val statePaused = 2
    val stateDone = 3


    fun updateRootDir(root: String) {
        rootDir = root
        imSdkLogDir = "$rootDir/imsdklogs"
        requestLogDir = "$rootDir/requestlogs"
        savedImageDir = "$rootDir/savedimage/$rootDir"
        crashDir = "$rootDir/crash"
        downloadDir = "$rootDir/download"
        httpCacheDir = "$rootDir/httpcache"
    }


}
