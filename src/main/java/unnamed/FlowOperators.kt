package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/** Operators the event subscribers put on their update flows before they collect them. */
object FlowOperators {
    /** The flow, ending (logged) where it fails, so that a failed subscription does not take down the collecting scope. */
    fun <T> prepare(flow: Flow<T>): Flow<T> = flow.catch { Timber.e(it) }
}
