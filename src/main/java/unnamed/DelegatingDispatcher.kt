package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A dispatcher that delegates all dispatching to another dispatcher but has a different name.
 */
class DelegatingDispatcher(
    private val dispatcher: CoroutineDispatcher2,
    private val name: String,
) : CoroutineDispatcher2(), TimeoutScheduler {
    /**
     * Resolved once at construction. A wrapped dispatcher without TimeoutScheduler support sends
     * all delays and timeouts to DefaultDelay.
     */
    private val delay = dispatcher as? TimeoutScheduler ?: DefaultDelay

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatchYield(context, block)
    }

    /**
     * Delegated so that resuming without a dispatch happens only when the wrapped dispatcher
     * allows it.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return dispatcher.isDispatchNeeded(context)
    }

    /*
     * Delay-related calls go to the dispatcher's own delay support, or to the default one.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return delay.invokeOnTimeout(timeMillis, block, context)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        return delay.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    /**
     * The name is the only visible difference from the wrapped dispatcher.
     */
    override fun toString(): String = name
}
