/*
 * Passes emits straight through to the wrapped collector; onSubscription runs the action on an
 * intercepting wrapper, then cascades into a nested SubscribedFlowCollector.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class SubscribedFlowCollector<T>(
    private val collector: ValueEmitter<T>,
    private val action: suspend ValueEmitter<T>.() -> Unit
) : ValueEmitter<T> {
    override suspend fun emit(value: T) {
        collector.emit(value)
    }
    
    suspend fun onSubscription() {
        val intercepted = SubscriptionCollector(collector, coroutineContext)
        // The intercepted wrapper is released on both the failure and the success path, before the
        // error is rethrown or the nested collector is notified.
        try {
            action(intercepted)
        } catch (e: Throwable) {
            intercepted.releaseIntercepted()
            throw e
        }
        intercepted.releaseIntercepted()
        if (collector is SubscribedFlowCollector<*>) {
            (collector as SubscribedFlowCollector<*>).onSubscription()
        }
    }
}
