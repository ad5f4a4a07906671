/*
 * Serializes RichTextBody as a JSON primitive. Decoding reads any JSON element and accepts only a
 * RichTextBody. Encoding writes escaped text as a string, otherwise tries the style descriptor,
 * then Long, ULong, Double and strict Boolean in that order, and falls back to a string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JsonLiteralSerializer : KSerializer<RichTextBody> {
    override val descriptor: SerialDescriptor =
        primitiveDescriptor("kotlinx.serialization.json.JsonLiteral", DescriptorKind.Text)

    override fun deserialize(decoder: Decoder): RichTextBody {
        val jsonDecoder = asJsonDecoder(decoder)
        val element = jsonDecoder.decodeJsonElement()
        // Any other element kind, such as an object or array, is reported as a decoding error.
        if (element !is RichTextBody) throw jsonDecodingException(-1, "Unexpected JSON element, expected JsonLiteral, had ${element::class}", element.toString())
        return element
    }

    override fun serialize(encoder: Encoder, value: RichTextBody) {
        verifyJsonEncoder(encoder)
        // Escaped values stay strings even when their text looks like a number, so "123" is not
        // turned into 123.
        if (value.isEscaped()) {
            encoder.encodeString(value.text)
            return
        }
        value.style?.let { inlineDescriptor -> encoder.encodeInline(inlineDescriptor).encodeString(value.text); return }
        value.text.toLongOrNull()?.let { longValue -> encoder.encodeLong(longValue); return }
        // Text above Long.MAX_VALUE, such as 18446744073709551615, fails toLongOrNull but parses
        // as ULong; its bits are passed as a Long through the ULong inline descriptor.
        value.text.toULongOrNull()?.toLong()?.let { uLong ->
            encoder.encodeInline(ULong.serializer().descriptor).encodeLong(uLong); return
        }
        value.text.toDoubleOrNull()?.let { doubleValue -> encoder.encodeDouble(doubleValue); return }
        // Only the exact texts "true" and "false" become booleans; anything else falls through to
        // a string.
        value.text.toBooleanStrictOrNull()?.let { booleanValue -> encoder.encodeBoolean(booleanValue); return }
        encoder.encodeString(value.text)
    }
}
