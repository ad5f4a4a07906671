/*
 * A source of T, observable as a Flow, with a suspending transform.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface StatefulFlowSource<T> {
    fun asFlow(): Flow<T>
    suspend fun transformData(transform: suspend (T) -> T): T
}
