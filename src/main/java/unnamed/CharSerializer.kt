/*
 * Serializes a Kotlin Char as a single primitive CHAR value, writing and reading it directly
 * through the encoder and decoder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSerializer : KSerializer<Char> {

    /**
     * Formats see this value as a primitive of CHAR kind.
     */
    override val descriptor: SerialDescriptor =
            PrimitiveDescriptor("kotlin.Char", PrimitiveKind.CHAR)

    override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.apply {
            encodeChar(value)
        }
    }
}
