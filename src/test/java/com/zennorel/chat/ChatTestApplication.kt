package com.zennorel.chat

import android.content.Context
import com.eldatro.imsdk.client.LMClient
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.error.ApiException

/**
 * The app's base Application (AwesomeQlyApplication), which the chat's emoji cache and resource
 * helpers read, with no modules of its own: the tests sign in to the IM stand-in themselves.
 */
class ChatTestApplication : AwesomeQlyApplication() {
    override fun initModules() {}
    override fun login(context: Context?, account: String) {}
    override fun logout(force: Boolean) {}
    override fun onApiError(exception: ApiException) {}
    /**
     * Login state follows the IM client, because the tests sign in through ImTestSupport rather
     * than through login().
     */
    override fun isLoggedIn(): Boolean = LMClient.isLogin()
}
