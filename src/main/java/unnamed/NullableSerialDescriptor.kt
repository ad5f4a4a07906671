/*
 * Wraps a serial descriptor so that it reports itself as nullable while forwarding element
 * queries, kind, annotations, element count and the inline flag to the wrapped one.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class NullableSerialDescriptor(val original: SerialDescriptor): SerialDescriptor, CachedNames {
    /**
     * E.g. a wrapped name "Foo" becomes "Foo?", which keeps the nullable form's name apart from
     * the plain one.
     */
    override val serialName: String = original.serialName + "?"

    override val serialNames: Set<String> = cachedSerialNames(original)

    override val isNullable: Boolean get() = true

    override fun getElementIndex(name: String) = original.getElementIndex(name)

    override fun getElementName(index: Int) = original.getElementName(index)

    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)

    override fun isElementOptional(index: Int) = original.isElementOptional(index)

    override val annotations: List<Annotation> get() = original.annotations

    override val kind: SerialKind get() = original.kind

    override val elementsCount: Int get() = original.elementsCount

    override val isInline: Boolean get() = original.isInline

    /**
     * Equal only to another wrapper of an equal descriptor, so a wrapper never equals the bare
     * descriptor it wraps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false

        if (original != other.original) return false

        return true
    }

    /**
     * Derived only from the wrapped descriptor's hash, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }
}
