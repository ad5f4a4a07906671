/*
 * Serial descriptor for an inline class with one element. Its equality compares serial name,
 * type-parameter descriptors, and each element's serial name and kind instead of identity.
 */
package unnamed

internal class InlineClassSerialDescriptor(
    name: String,
    generatedSerializer: DescriptorSerializer<*>
) : PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {
    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineClassSerialDescriptor) return false
        if (serialName != other.serialName) return false
        // Returns false unless the other descriptor is inline and its type-parameter descriptors
        // match element by element.
        return if (other.isInline && typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) {
            if (elementsCount != other.elementsCount) return false
            // Elements are compared only by serial name and kind, not by their full descriptors.
            for (i in 0 until elementsCount)
                if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName
                    || getElementDescriptor(i).kind != other.getElementDescriptor(i).kind
                )
                    return false
            true
        } else
            false
    }

    override fun hashCode(): Int = super.hashCode() * 31
}
