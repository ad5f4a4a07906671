/*
 * Serializes a String as a primitive string value, delegating to the encoder and decoder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StringSerializer : KSerializer<String> {
    /**
     * The descriptor is built by pU3 from the serial name kotlin.String and the STRING kind.
     */
    override val descriptor: SerialDescriptor =
        pU3(
            "kotlin.String",
            PrimitiveKind.STRING,
        )

    override fun deserialize(decoder: Decoder): String = decoder.decodeString()

    override fun serialize(
        encoder: Encoder,
        value: String,
    ) = encoder.encodeString(value)
}
