package unnamed

import kotlin.reflect.KClass

private val cache: MutableMap<KClass<out Any>, String> = I72.a.d()

/**
 * Returns the cached name of this [KClass], computing and caching it when missing.
 */
public fun KClass<out Any>.nameOf(): String {
    return cache.get(this) ?: this.computeName()
}

/**
 * Computes the name of this [KClass] and stores it in the cache.
 */
public fun KClass<out Any>.computeName(): String {
    // Always recomputes and overwrites any existing entry for this class.
    return I72.a.b(this).also { cache.put(key = this, value = it) }
}
