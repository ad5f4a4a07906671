/*
 * Coroutine dispatcher that hands every block to DefaultScheduler and reports its name as
 * Dispatchers.IO.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal object IoDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.dispatchWithContext(block, true, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        // Same as dispatch except that the third flag is true for yields.
        DefaultScheduler.dispatchWithContext(block, true, true)
    }

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        // At or above MAX_POOL_SIZE no limited view is made; it returns namedOrThis(name) instead.
        return if (parallelism >= MAX_POOL_SIZE) namedOrThis(name) else super.limitedParallelism(parallelism, name)
    }

    override fun toString() = "Dispatchers.IO"
}
