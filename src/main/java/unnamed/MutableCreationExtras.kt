/*
 * A CreationExtras that can change after it is built: it copies a starting map or another extras'
 * entries, then reads and writes that map by key.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: Map<CreationExtras.Key<*>, Any?>) : CreationExtras() {
    init {
        extras.putAll(initialExtras)
    }

    @JvmOverloads
    constructor(initialExtras: CreationExtras = Empty) : this(initialExtras.extras)

    /**
     * Returns null when the key was never set.
     */
    override fun <T : Any?> get(key: Key<T>) = extras[key] as T?

    operator fun <T : Any?> set(key: Key<T>, t: T) {
        extras[key] = t
    }
}
