/*
 * Contract for a named, prioritised provider that builds a FactoryProduct from the full provider
 * list.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

interface FactoryProvider {
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun createInstance(allFactories: List<FactoryProvider>): FactoryProduct
    val name: String
    val priority: Int
}
