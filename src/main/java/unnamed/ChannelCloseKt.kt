/*
 * Passes f a cause: null stays null, CancellationException passes unchanged, anything else gets
 * wrapped.
 */
package unnamed

import java.util.concurrent.CancellationException

internal fun s84<*>.cancelChannelWithCause(cause: Throwable?) {
    f(
        cause?.let {
            it as? CancellationException ?: createCancellationException("Channel was consumed, consumer had failed", it)
        }
    )
}
