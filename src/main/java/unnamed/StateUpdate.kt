/*
 * Sealed update message. A Request bundles a suspending transform, a deferred for the result, the
 * prior load result and the caller's context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

internal sealed class StateUpdate<T> {

    class Request<T>(
        val transform: suspend T.() -> T,
        val ack: CompletableDeferred<T>,
        val lastState: LoadResult2<T>?,
        val callerContext: CoroutineContext
    ) : StateUpdate<T>()

}
