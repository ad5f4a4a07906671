/*
 * Joins the class name, the type qualifier value and the scope qualifier with colons, and a null
 * type qualifier gives an empty middle part.
 */
package unnamed

import kotlin.reflect.KClass

object InstanceKeyFactory {
    fun key(clazz: KClass<*>, typeQualifier: ValueProvider?, scopeQualifier: ValueProvider): String {
        val typeQual = typeQualifier?.value ?: ""

        return TypeNameCache.nameOf(clazz) + ":" + typeQual + ":" + scopeQualifier
    }
}
