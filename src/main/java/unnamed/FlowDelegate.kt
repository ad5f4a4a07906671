/*
 * Presents upstream as a StateFlow by delegating all its members to it, while also implementing yU
 * and ew1. Its d override forwards itself, with the given context, capacity and overflow policy,
 * to cS4.d. The job is held alongside the upstream flow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@ExperimentalForInheritanceCoroutinesApi
internal class FlowDelegate<T>(
    private val upstream: StateFlow<T>,
    private val job: Job
) : StateFlow<T> by upstream, yU<T>, ew1<T> {

    override fun d(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        cS4.d(this, context, capacity, onBufferOverflow)
}
