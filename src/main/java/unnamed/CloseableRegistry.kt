/*
 * Holds closeable resources, keyed or unkeyed, until clear closes them once. Anything added after
 * that is closed at once instead of being stored. When a key gets a new resource, the resource it
 * held before is closed outside the lock. The map and set are guarded by the lock, while the
 * volatile closed flag is read without it.
 */
package unnamed

class CloseableRegistry {
    @Volatile private var closed = false
    private val lock = SyncLock()
    private val keyedCloseables: MutableMap<String, AutoCloseable> = LinkedHashMap()
    private val closeables: MutableSet<AutoCloseable> = LinkedHashSet()

    private fun closeResource(closeable: AutoCloseable?) {
        if (closeable == null) {
            return
        }

        try {
            closeable.close()
        } catch (e: Exception) {
            // Exceptions from close are rethrown wrapped, so clear stops closing at the first
            // resource that fails.
            throw RuntimeException(e)
        }
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeResource(closeable)
            return
        }

        synchronized(lock) { closeables.add(closeable) }
    }

    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeResource(closeable)
            return
        }

        val oldCloseable: AutoCloseable?
        synchronized(lock) { oldCloseable = keyedCloseables.put(key, closeable) }
        closeResource(oldCloseable)
    }

    fun clear() {
        if (closed) {
            return
        }

        closed = true
        synchronized(lock) {
            keyedCloseables.values.forEach { closeable -> closeResource(closeable) }
            closeables.forEach { closeable -> closeResource(closeable) }
            closeables.clear()
        }
    }

    fun <T : AutoCloseable> getKeyedCloseable(key: String): T? {
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            return keyedCloseables[key] as? T
        }
    }
}
