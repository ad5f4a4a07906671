/*
 * Serializes unsigned byte arrays as inline byte elements: each value is written with toByte and
 * read back with toUByte. The bit pattern is kept this way, so 255u travels as -1 and decodes back
 * to 255u.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
object UByteArraySerializer : KSerializer<UByteArray>,
    PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(UByte.serializer()) {

    override fun UByteArray.collectionSize(): Int = size

    override fun UByteArray.toBuilder(): UByteArrayBuilder = UByteArrayBuilder(this)

    override fun empty(): UByteArray = UByteArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UByteArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte())
    }

    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        // Only the first size elements are encoded.
        for (i in 0 until size)
            encoder.encodeInlineElement(descriptor, i).encodeByte(content[i].toByte())
    }
}
