/*
 * Marks a class or type with a serializer class, which defaults to KSerializer itself.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class SerializableAnnotation(
    val with: KClass<out KSerializer<*>> = KSerializer::class
)
