/*
 * Gives the class's qualified name, or null if the receiver or its name is absent.
 */
package unnamed

import kotlin.reflect.KClass

fun KClass<*>?.canonicalName(): String? {
    return this?.qualifiedName
}
