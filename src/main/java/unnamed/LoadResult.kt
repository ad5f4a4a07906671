/*
 * Failed load state that holds the final exception and passes Int.MAX_VALUE to LoadState.
 */
package unnamed

class LoadResult<T>(val finalException: Throwable) : LoadState<T>(Int.MAX_VALUE)
