/*
 * Serializes a DoubleArray as a list of doubles. Decoding appends each element to a growable
 * builder, and encoding writes each element by its index.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

public object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(
    Double.serializer()
), KSerializer<DoubleArray> {
    protected override fun empty(): DoubleArray = DoubleArray(0)
    /**
     * Elements are appended in the order they are read, and checkIndex is not used here.
     */
    protected override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        val element  = decoder.decodeDoubleElement(descriptor, index)
        builder.append(element)
    }
    protected override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder(this)
    protected override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        // Writes only the first size elements, using positions 0 to size-1 as element indices.
        for (i in 0 until size) encoder.encodeDoubleElement(descriptor, i, content[i])
    }
    protected override fun DoubleArray.collectionSize(): Int = size
}
