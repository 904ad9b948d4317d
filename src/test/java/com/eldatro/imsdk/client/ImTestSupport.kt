package com.eldatro.imsdk.client

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import imserver.ImServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * One IM server stand-in for the test run, started (and the SDK pointed at it) before LMClient.init
 * first runs.
 */
object ImTestSupport {
    /**
     * Lazy, so the server starts and holds these three users the first time anything touches it.
     * The same server then serves every test in the run.
     */
    val server: ImServer by lazy {
        ImServer.start().also {
            it.addUser("alice", "pw-a", "Alice")
            it.addUser("bob", "pw-b", "Bob")
            it.addUser("carol", "pw-c", "Carol")
        }
    }

    /** LMClient.init as the app calls it, then an idLogin as alice. */
    fun login(): LMUserBean {
        // Touched first so the server is up before LMClient.init runs.
        server
        LMClient.init(RuntimeEnvironment.getApplication(), 0)
        val user = result<LMUserBean> { LMClient.idLogin("alice", "pw-a", it) }
        // Login's callback can come before the socket opens, so the wait keeps pushes in the tests
        // from racing the connection.
        await { server.socketOpen }
        return user
    }

    /** Runs the main looper until [done] holds, for up to ten seconds. */
    fun await(done: () -> Boolean) {
        // SDK callbacks are posted to the main looper, so it is idled repeatedly until the
        // condition holds or ten seconds pass.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The pause lets background threads make progress between idles.
            Thread.sleep(20)
        }
        fail("timed out")
    }

    class Outcome<T> {
        var value: T? = null
        var code: Int? = null
        var done = false
    }

    /** Calls [call] with a bean callback and waits for its success; a failure fails the test. */
    fun <T> result(call: (LMBeanCallback<T>) -> Unit): T {
        val out = outcome(call)
        if (out.code != null) fail("failed with ${out.code}")
        // Unchecked cast. It returns null if success delivered null.
        return out.value as T
    }

    fun <T> outcome(call: (LMBeanCallback<T>) -> Unit): Outcome<T> {
        val out = Outcome<T>()
        call(object : LMBeanCallback<T>() {
            override fun gotResultSuccess(t: T) { out.value = t; out.done = true }
            override fun gotResultFail(code: Int, content: String?) { out.code = code; out.done = true }
        })
        // done is set on both paths, so a failure ends the wait instead of timing out.
        await { out.done }
        return out
    }

    fun <T> list(call: (LMListCallback<T>) -> Unit): List<T> {
        val out = Outcome<List<T>>()
        call(object : LMListCallback<T>() {
            override fun gotResultSuccess(list: List<T>) { out.value = list; out.done = true }
            override fun gotResultFail(code: Int, content: String?) { out.code = code; out.done = true }
        })
        await { out.done }
        if (out.code != null) fail("failed with ${out.code}")
        return out.value!!
    }

    /** Calls [call] with an api callback; returns the failure code, or null on success. */
    fun api(call: (LMApiCallback) -> Unit): Int? {
        val out = Outcome<Unit>()
        call(object : LMApiCallback() {
            override fun gotResultSuccess() { out.done = true }
            override fun gotResultFail(code: Int, content: String?) { out.code = code; out.done = true }
        })
        await { out.done }
        // null means success.
        return out.code
    }
}
