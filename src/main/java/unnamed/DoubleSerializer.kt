/*
 * Reads and writes Double as a primitive value with kotlinx.serialization, building its descriptor
 * with the internal factory under the file-wide suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

object DoubleSerializer : KSerializer<Double> {
    /**
     * Encoding and decoding hand the value straight to the format's own double handling, with no
     * conversion.
     */
    override fun serialize(encoder: Encoder, value: Double) = encoder.encodeDouble(value)
    // The public descriptor factory rejects built-in names such as this one
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Double", PrimitiveKind.DOUBLE)
    override fun deserialize(decoder: Decoder): Double = decoder.decodeDouble()
}
