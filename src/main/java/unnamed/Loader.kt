package unnamed

/**
 * Loads data of type [T] and can be closed.
 *
 * @param T the type of data to be loaded.
 */
interface Loader<T> : Closeable {
    /**
     * Loads and returns data of type [T].
     */
    suspend fun load(): T
}
