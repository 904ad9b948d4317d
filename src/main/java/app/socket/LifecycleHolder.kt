/*
 * A Scarlet Lifecycle that reports Started from construction. It delegates combination and
 * subscription to the wrapped LifecycleRegistry, which callers can drive through the public
 * property.
 */
package app.socket

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import org.reactivestreams.Subscriber

class LifecycleHolder(val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry()) : Lifecycle {

    init {
        lifecycleRegistry.onNext(Lifecycle.State.Started)
    }

    override fun combineWith(vararg others: Lifecycle): Lifecycle {
        return lifecycleRegistry.combineWith(*others)
    }

    override fun subscribe(s: Subscriber<in Lifecycle.State>) {
        lifecycleRegistry.subscribe(s)
    }
}
