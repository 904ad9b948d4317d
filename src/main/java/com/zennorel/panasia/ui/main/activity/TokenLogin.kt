/*
 * Forwards a token-login event to the application's global action handler.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.PanasiaApplication
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onEventTokenLogin(application: PanasiaApplication) {
    // Skipped silently when no handler is set.
    application.globalActionHandler?.tryTokenLogin()
}
