/*
 * Records where one paragraph sits inside a larger text: its character range, line range and
 * vertical span. Its methods shift indices, line indices and y positions between paragraph-local
 * and global values by adding or subtracting startIndex, startLineIndex and top.
 */
package unnamed

data class ParagraphInfo(
    val paragraph: zw3,
    val startIndex: Int,
    val endIndex: Int,
    var startLineIndex: Int,
    var endLineIndex: Int,
    var top: Float,
    var bottom: Float,
) {

    val length: Int
        get() = endIndex - startIndex

    fun toAbsoluteIndex(index: Int) = index + startIndex

    /**
     * Clamps before subtracting, so with startIndex 10 and endIndex 20 an index of 25 maps to 10
     * and an index of 3 maps to 0.
     */
    fun coerceToLocalIndex(index: Int) = index.coerceIn(startIndex, endIndex) - startIndex

    fun convertToGlobalRange(range: Long, treatZeroAsNull: Boolean = true): Long {
        // With treatZeroAsNull, the Oe5.b.a() range is returned as is instead of being shifted by
        // startIndex.
        if (treatZeroAsNull && Oe5.g(range, Oe5.b.a())) return Oe5.b.a()

        return Pe5.b(toAbsoluteIndex(Oe5.n(range)), toAbsoluteIndex(Oe5.i(range)))
    }

    fun toLocalPosition(position: Long): Long {
        // x is stored in the high 32 bits, y in the low 32 bits
        val x = Float.fromBits((position shr 32).toInt())
        // Only y is shifted, and the result uses the same packing; for example, (5, 130) with top
        // 100 becomes (5, 30).
        val y = Float.fromBits((position and 0xffffffffL).toInt()) - top
        return Pk3.e((y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32))
    }

    fun toLocalVerticalPosition(position: Float) = position - top

    fun toLocalLineIndex(index: Int) = index - startLineIndex

    fun toAbsoluteLineIndex(index: Int) = index + startLineIndex

    fun toAbsoluteTop(top: Float) = top + this.top

    fun translateDrawContext(receiver: Py3): Py3 {
        // The offset packs x as 0 and y as top, so only a vertical shift is applied; the inverse
        // method below packs -top instead.
        receiver.m(Pk3.e((0F.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)))
        return receiver
    }

    fun translateGraphicsLayer(receiver: X84): X84 {
        return receiver.v(Pk3.e((0F.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)))
    }

    fun translateGraphicsLayerInverse(receiver: X84): X84 {
        val offsetY = -top
        return receiver.v(Pk3.e((0F.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)))
    }
}
