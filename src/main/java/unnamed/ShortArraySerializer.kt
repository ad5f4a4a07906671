/*
 * Serializes a ShortArray as a list of short elements, reading back through a growable builder.
 */
package unnamed

public object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(Short.serializer()),
    KSerializer<ShortArray> {

    override fun empty(): ShortArray = ShortArray(0)

    override fun ShortArray.collectionSize(): Int = size

    override fun ShortArray.toBuilder(): ShortArrayBuilder = ShortArrayBuilder(this)

    override fun writeContent(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        // Only the first size elements are written, so size must not exceed the content length.
        for (i in 0 until size) encoder.encodeShortElement(descriptor, i, content[i])
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: ShortArrayBuilder,
        checkIndex: Boolean
    ) {
        // Each decoded element is appended at the builder's end, in read order.
        builder.append(decoder.decodeShortElement(descriptor, index))
    }
}
