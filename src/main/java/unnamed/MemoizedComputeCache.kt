package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Holds one computed serializer per class, so compute runs again only after the cached entry is
 * gone.
 */
internal class MemoizedComputeCache<T: Any>(
    val compute: (KClass<out Any>) -> KSerializer<T>
) : FlowProvider<T> {
    private val cache = ClassValueSoftCache<ValueHolder3<T>>()

    override fun createFlow(key: KClass<Any>): KSerializer<T> {
        val holder = cache.get(key.java)
        // Reuse the cached entry if it is still reachable, otherwise compute it again
        val cached = holder.reference.get()
        return (cached ?: holder.getOrSet { ValueHolder3(compute(key)) }).source
    }
}
