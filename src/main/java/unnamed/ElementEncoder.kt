/*
 * Each method takes the descriptor and the element's index within it. Each primitive kind has its
 * own method, nested values go through encodeSerializableElement with a serializer, and
 * encodeInlineElement returns an aU0 for writing the element. beginStructure takes only the
 * descriptor.
 */
package unnamed

/**
 * Encodes the elements of a structure described by a descriptor, one call per element.
 */

interface ElementEncoder {

    fun encodeInlineElement(
        descriptor: oC4,
        index: Int
    ): aU0

    fun encodeByteElement(
        descriptor: oC4,
        index: Int,
        value: Byte
    )

    fun encodeFloatElement(
        descriptor: oC4,
        index: Int,
        value: Float
    )

    fun beginStructure(descriptor: oC4)

    /**
     * The default returns true for every index, so an implementer that does not override it
     * encodes every element.
     */
    fun shouldEncodeElement(
        descriptor: oC4,
        index: Int
    ): Boolean {
        return true
    }

    /**
     * Encodes Int values
     */
    fun encodeIntElement(
        descriptor: oC4,
        index: Int,
        value: Int
    )

    fun encodeLongElement(
        descriptor: oC4,
        index: Int,
        value: Long
    )

    /**
     * Encodes boolean values
     */
    fun encodeBooleanElement(
        descriptor: oC4,
        index: Int,
        value: Boolean
    )

    /**
     * Encodes Double values
     */
    fun encodeDoubleElement(
        descriptor: oC4,
        index: Int,
        value: Double
    )

    /**
     * Encodes String values
     */
    fun encodeStringElement(
        descriptor: oC4,
        index: Int,
        value: String
    )

    /**
     * Encodes Short values
     */
    fun encodeShortElement(
        descriptor: oC4,
        index: Int,
        value: Short
    )

    /**
     * The serializer is in-projected, so a serializer of T or of any supertype of T can write the
     * value.
     */
    fun <T> encodeSerializableElement(
        descriptor: oC4,
        index: Int,
        serializer: DC4<in T>,
        value: T
    )

    fun encodeCharElement(
        descriptor: oC4,
        index: Int,
        value: Char
    )
}
