/*
 * Computes one flow per Java class key and caches it, so later calls for that key reuse it.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

internal class KeyedCache<T>(private val compute: (KClass<*>) -> j22<T>) :
    FlowProvider<T> {
    private val cache = ConcurrentHashMap<Class<*>, CacheEntry<T>>()

    override fun createFlow(key: KClass<Any>): j22<T> =
        key.java.let { l ->
            cache[l] ?: CacheEntry(compute(key)).let { flow ->
                cache.putIfAbsent(l, flow) ?: flow
            }
        }.source

}
