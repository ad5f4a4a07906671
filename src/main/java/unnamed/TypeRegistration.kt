/*
 * Offers StatisticTypeInfo's factory, fetched from provideClientConfig on every read, at fixed
 * priority 2.
 */
package unnamed

import kotlin.reflect.KClass

class TypeRegistration : TypeProvider<StatisticTypeInfo> {
    override val targetType: KClass<StatisticTypeInfo> get() = StatisticTypeInfo::class
    override val factory: TypeFactory get() = provideClientConfig()
    override val priority: Int = 2
}
