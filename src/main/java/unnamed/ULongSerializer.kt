/*
 * Serializes ULong as an inline Long. Values above Long.MAX_VALUE are written as negative longs,
 * so ULong.MAX_VALUE becomes -1, and toULong restores them.
 */
package unnamed

object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor = inlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    override fun serialize(encoder: Encoder, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())
    override fun deserialize(decoder: Decoder) = decoder.decodeInline(descriptor).decodeLong().toULong()
}
