/*
 * Caches a lazily built value behind a soft reference and rebuilds it whenever the garbage
 * collector has cleared it.
 */
package unnamed

import java.lang.ref.SoftReference

class SoftLazyValue<T : Any> {

    @Volatile
    private var reference: SoftReference<T?> = SoftReference(null)

    @Synchronized
    fun getOrCreate(init: () -> T): T {
        val value = reference.get()
        if (value != null) return value
        val newValue = init()
        reference = SoftReference(newValue)
        return newValue
    }
}
