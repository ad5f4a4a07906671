/*
 * Serializes Long values as primitive LONG by delegating straight to the encoder's and decoder's
 * long methods, so the output takes whatever form the chosen format uses for a long.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder

object LongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        pU3("kotlin.Long", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)

    override fun deserialize(decoder: Decoder): Long = decoder.decodeLong()
}
