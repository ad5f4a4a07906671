/*
 * Serializes FloatArray on kotlinx.serialization's primitive array base, which handles the
 * surrounding collection structure while these overrides supply the per-element steps. Decoding
 * appends each float to a FloatArrayBuilder started from an empty or existing array, and encoding
 * writes floats in index order.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer

internal object FloatArraySerializer : KSerializer<FloatArray>,
    PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(Float.serializer()) {
    override fun empty(): FloatArray =
        FloatArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: FloatArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeFloatElement(descriptor, index))
    }

    override fun FloatArray.toBuilder(): FloatArrayBuilder =
        FloatArrayBuilder(this)

    /**
     * Writes only the first size elements, where size is the collection size the base class
     * reports.
     */
    override fun writeContent(encoder: CompositeEncoder, content: FloatArray, size: Int) {
        for (index in 0 until size) {
            encoder.encodeFloatElement(descriptor, index, content[index])
        }
    }

    override fun FloatArray.collectionSize(): Int =
        size
}
