package com.zennorel.panasia.base.mvp

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** A presenter's view that records each call it is handed (its context is the application). */
class RecordedView<V : Any>(type: Class<V>) {
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** The names of the calls handed to the view off the main thread. */
    val offMain = mutableListOf<String>()

    val view: V = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        synchronized(calls) {
            calls += method.name to (args?.toList() ?: emptyList())
            if (Looper.myLooper() != Looper.getMainLooper()) offMain += method.name
        }
        if (method.name == "getContext") RuntimeEnvironment.getApplication() else null
    })

    /** Whether the view has been handed [name] yet. */
    fun handed(name: String) = synchronized(calls) { calls.any { it.first == name } }

    /** Runs the main looper until the view is handed [name]; that call's arguments. */
    fun await(name: String): List<Any?> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            synchronized(calls) { calls.firstOrNull { it.first == name } }?.let { return it.second }
            Thread.sleep(25)
        }
        fail("the view got no $name, only ${calls.map { it.first }}")
        throw AssertionError()
    }
}
