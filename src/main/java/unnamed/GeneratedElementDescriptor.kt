/*
 * Describes a serialized structure whose per-element descriptors are created lazily, each named
 * from the parent serial name and its element name. Equality compares kind, serial name and the
 * oF3.a results, while hashCode and toString both walk the sequence from sC4.b(this).
 */
package unnamed

class GeneratedElementDescriptor(
    name: String,
    elementsCount: Int
) : PluginGeneratedSerialDescriptor(name, elementsCount = elementsCount)
{
    override val kind: SerialKind
        get() = SerialKind.b.a

    /**
     * Computed once, on the first getElementDescriptor call, rather than during construction.
     */
    private val childDescriptors: Array<SerialDescriptor> by lazy {
        createChildDescriptors(elementsCount, name, this)
    }

    private fun createChildDescriptors(count: Int, s: String, descriptor: GeneratedElementDescriptor): Array<SerialDescriptor>
    {
        return Array(count) {
            // For serial name "Foo" and element "bar" the child is named "Foo.bar".
            uC4.e("$s.${descriptor.getElementName(it)}", dY4.d.a)
        }
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other == null) return false
        if (other !is SerialDescriptor) return false
        if (other.kind != SerialKind.b.a) return false
        if (serialName != other.serialName) return false
        if (oF3.a(this) != oF3.a(other)) return false

        return true
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor
    {
        return childDescriptors[index]
    }

    override fun hashCode(): Int
    {
        var result: Int = serialName.hashCode()
        // The fold starts at 1, so an empty sequence gives 31 * serialName hash + 1.
        result = 31 * result + sC4.b(this).fold(
            initial = 1,
            operation = { accumulator, value ->
                31 * accumulator + value.hashCode()
            }
        )

        return result
    }

    override fun toString(): String
    {
        return sC4.b(this).joinToString(", ", "$serialName(", ")")
    }
}
