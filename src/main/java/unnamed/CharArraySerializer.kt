/*
 * Serializes a CharArray element by element as Char values, and decodes each element back into a
 * CharArrayBuilder.
 */
package unnamed

object CharArraySerializer : KSerializer<CharArray>,
    PrimitiveArraySerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()) {

    override fun CharArray.collectionSize(): Int = size

    override fun empty() = CharArray(0)

    override fun writeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        // Only the first size chars are written, each at its own element index.
        for (i in 0..<size) encoder.encodeCharElement(descriptor, i, content[i])
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeCharElement(descriptor, index))
    }

    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)
}
