/*
 * Serializes Int values as a primitive INT through encodeInt and decodeInt.
 */
package unnamed

object IntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, i: Int) = encoder.encodeInt(i)

    override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()
}
