/*
 * Accepts any stream value and does nothing with it.
 */
package app.chat.manager

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Any> {
    override fun accept(time: Any) {}
}
