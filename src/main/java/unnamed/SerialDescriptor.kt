/*
 * Describes a serializable type by its name, its kind and its indexed elements, each element
 * having a name, a descriptor, annotations and an optional flag. By default the type has no
 * annotations and is neither inline nor nullable.
 */
package unnamed

import java.lang.annotation.Annotation

interface SerialDescriptor {

    val serialName: String


    val kind: SerialKind


    val elementsCount: Int


    fun getElementName(index: Int): String


    fun getElementIndex(name: String): Int


    fun getElementAnnotations(index: Int): List<Annotation>


    val annotations: List<Annotation>
        get() = listOf()

    fun getElementDescriptor(index: Int): SerialDescriptor

    fun isElementOptional(index: Int): Boolean

    val isInline: Boolean
        get() = false

    val isNullable: Boolean
        get() = false
}
