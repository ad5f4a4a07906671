/*
 * Serializer for kotlin.Nothing that throws a SerializationException both ways, since no Nothing
 * value exists to write or read, while still supplying a descriptor.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

 internal object NothingSerializer : KSerializer<Nothing> {
    override val descriptor: SerialDescriptor = Fi3.a

    override fun serialize(encoder: Encoder, value: Nothing): Unit = throw SerializationException("'kotlin.Nothing' cannot be serialized")

    override fun deserialize(decoder: Decoder): Nothing = throw SerializationException("'kotlin.Nothing' does not have instances")
}
