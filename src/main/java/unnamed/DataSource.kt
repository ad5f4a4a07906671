/*
 * A contract for transforming data of type T, judging its staleness and refreshing it.
 */
package unnamed

interface DataSource<T> {
    suspend fun transform(currentData: T): T

    suspend fun isStale(currentData: T): Boolean

    suspend fun refresh()
}
