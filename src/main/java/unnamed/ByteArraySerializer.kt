/*
 * Serializes ByteArray through the internal primitive-array base of kotlinx.serialization, which
 * the suppression makes reachable. Decoding appends each byte element to a growable builder that
 * starts from an empty or existing array; encoding writes the first size bytes, each at its own
 * index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.ByteArrayBuilder
import kotlinx.serialization.internal.PrimitiveArraySerializer

object ByteArraySerializer : PrimitiveArraySerializer<Byte, ByteArray, ByteArrayBuilder>(Byte.serializer()) {
    override fun ByteArray.collectionSize(): Int {
        return this.size
    }

    override fun empty(): ByteArray {
        return ByteArray(0)
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ByteArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeByteElement(descriptor, index))
    }

    override fun ByteArray.toBuilder(): ByteArrayBuilder {
        return ByteArrayBuilder(this)
    }

    override fun writeContent(encoder: CompositeEncoder, content: ByteArray, size: Int) {
        // Indices run from 0 until size, so size must not exceed content.size.
        for (i in 0 until size) encoder.encodeByteElement(descriptor, i, content[i])
    }
}
