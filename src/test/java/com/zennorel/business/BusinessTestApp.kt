package com.zennorel.business

import android.content.Context
import android.os.Looper
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.error.ApiException
import org.robolectric.Shadows.shadowOf

/** The app's base Application, with no modules: the business screens need its instance. */
class BusinessTestApp : AwesomeQlyApplication() {
    override fun initModules() {}
    override fun login(context: Context?, account: String) {}
    override fun logout(force: Boolean) {}
    override fun onApiError(exception: ApiException) {}
    override fun isLoggedIn(): Boolean = false
}

/** Runs the main looper until condition holds (work on Rx's io threads is waited for). */
fun awaitMain(condition: () -> Boolean) {
    // At most 250 rounds with 20 ms sleeps, so about five seconds before "timed out". The main
    // looper is idled before every check, so results posted from other threads are seen, and a
    // condition that already holds returns without sleeping.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
