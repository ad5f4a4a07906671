/*
 * Serializes a Kotlin Boolean as a primitive by delegating straight to the encoder's and decoder's
 * boolean calls, under a descriptor named "kotlin.Boolean" with BOOLEAN kind.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BooleanSerializer2 : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)
    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeBoolean()
}
