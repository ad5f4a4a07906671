/*
 * Closeable source of Loader states, with suspend helpers to run code in its scope and to collect
 * its state.
 */
package unnamed

interface ResultFlowSource<T> : Closeable {
    val source: SourceController

    suspend fun runInScope(block: suspend Scope<T>.() -> Unit)
    suspend fun <R> collectState(block: suspend (state: Loader<T>, firstCollection: Boolean) -> R): R
}
