/*
 * Reads primitive values, enums, nulls and nested structures; decodeSerializableValue passes this
 * decoder to the given deserializer and returns whatever it produces.
 */
package unnamed

interface Decoder2 {

    fun decodeBoolean(): Boolean

    fun decodeByte(): Byte

    fun decodeShort(): Short

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeFloat(): Float

    fun decodeDouble(): Double

    fun decodeChar(): Char

    fun decodeString(): String

    fun decodeEnum(descriptor: SerialDescriptor): Int

    fun decodeInline(descriptor: SerialDescriptor): Decoder2

    fun decodeNotNullMark(): Boolean

    /**
     * The Nothing? return type means the only value this can return is null.
     */
    fun decodeNull(): Nothing?

    fun <T : Any> decodeSerializableValue(
        deserializer: DescriptorSerializer<out T>
    ): T = deserializer.deserialize(this)

    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

}
