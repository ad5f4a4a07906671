/*
 * Encodes UShort through an inline descriptor wrapped around Short, converting by bit pattern, so
 * values above Short.MAX_VALUE travel as negative shorts.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [UShort] values as inline shorts.
 */
public object UShortSerializer : KSerializer<UShort> {
    public override val descriptor: SerialDescriptor =
        InlineDescriptors.create("kotlin.UShort", Short.serializer())

    public override fun deserialize(decoder: Decoder): UShort =
        decoder.decodeInline(descriptor).decodeShort().toUShort()

    public override fun serialize(encoder: Encoder, value: UShort) {
        // 65535u goes out as -1, and the toUShort in deserialize turns -1 back into 65535u, so the
        // round trip loses nothing.
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }
}
