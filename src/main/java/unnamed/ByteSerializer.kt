/*
 * Serializes a Byte with kotlinx.serialization by passing the value straight to the encoder's and
 * decoder's byte primitives, under a primitive descriptor of kind BYTE. The suppression lets the
 * file use the library-internal PrimitiveSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

object ByteSerializer : KSerializer<Byte> {

  // Library-internal descriptor class for the built-in byte type
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Byte", PrimitiveKind.BYTE)

  override fun deserialize(decoder: Decoder): Byte = decoder.decodeByte()

  override fun serialize(encoder: Encoder, value: Byte) {
    encoder.encodeByte(value)
  }
}
