/*
 * Error consumer that swallows any throwable, so the stream's failure has no further effect.
 */
package app.chat.manager

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Ignore
    }
}
