package unnamed

/**
 * Provides instances of [T] saved in a fixed-size array based pool.
 * It does not provide any thread safe guarantees.
 *
 * @param T type of managed instances.
 */
open class ObjectPool2<T : Any>(maxPoolSize: Int) :
    ObjectPool<T> {

    /**
     * Internal pool
     */
    private val pool: Array<Any?>

    /**
     * Number of instances currently in the pool
     */
    private var size = 0

    init {
        // A zero or negative size throws, so the pool always has at least one slot.
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Compares by identity, so equal but distinct instances can both be pooled.
     */
    private fun containsInstance(instance: T): Boolean {
        var i = 0
        val size = size
        while (i < size) {
            if (pool[i] === instance) return true
            i++
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled throws. The check scans every pooled entry.
        if (containsInstance(instance)) throw IllegalStateException("Already in the pool!")
        // only store the instance while the pool has room left
        val size = size
        if (size < pool.size) {
            pool[size] = instance
            this.size++
            return true
        }
        // When the pool is full the instance is not kept, and false is returned.
        return false
    }

    /**
     * Last in, first out. Returns null when the pool is empty.
     */
    override fun acquire(): T? {
        val size = size
        if (size > 0) {
            val lastPooledIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = pool[lastPooledIndex] as T
            // Clears the slot so the pool holds no reference to an instance it has handed out.
            pool[lastPooledIndex] = null
            this.size--
            return instance
        }
        return null
    }
}
