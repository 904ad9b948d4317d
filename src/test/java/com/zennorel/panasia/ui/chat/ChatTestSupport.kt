package com.zennorel.panasia.ui.chat

import com.eldatro.imsdk.client.ImTestSupport
import com.google.gson.Gson
import com.zennorel.panasia.AppTestSupport
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.ui.me.bean.MemberInfo

/**
 * A member signed in to the app and, as alice, to the IM stand-in, as the app's chat screens expect.
 * The IM SDK keeps the host it reads first, so the chat tests run in a sandbox of their own
 * (@Config(instrumentedPackages = ["imserver"])) and start the stand-ins before the app is created.
 */
object ChatTestSupport {
    val im get() = ImTestSupport.server

    fun startServers() {
        // Reading the two getters is enough to start both servers.
        AppTestSupport.api
        im
    }

    fun signIn() {
        // Clears answers and calls left from earlier tests before the member is saved.
        AppTestSupport.api.reset()
        PanasiaApplication.instance.saveMemberInfo(
            Gson().fromJson("""{"id":"m-alice","token":"tk","nickname":"Alice"}""", MemberInfo::class.java)
        )
        // The IM login follows the app member being saved.
        ImTestSupport.login()
    }
}
