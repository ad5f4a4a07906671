package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that produces a state for a context and later receives the
 * previous state back.
 */
interface StateStore<S> : CoroutineContext.Element {
    /**
     * oldState is the value readState returned earlier for the context.
     */
    fun updateState(context: CoroutineContext, oldState: S)
    fun readState(context: CoroutineContext): S
}
