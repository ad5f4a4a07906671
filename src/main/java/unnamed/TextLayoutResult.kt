/*
 * Holds the result of laying out text: the input, the measured MultiParagraph and the size the
 * layout was given. Nearly every query forwards to the MultiParagraph unchanged, while baselines
 * and placeholder rectangles are read from it once at construction. The size checks compare the
 * given size against the paragraph's own measures, and equality covers all six values.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.unit.IntSize

class TextLayoutResult(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: IntSize
) {
    val firstBaseline = multiParagraph.firstBaseline
    val lastBaseline = multiParagraph.lastBaseline
    val placeholderRects = multiParagraph.placeholderRects

    /**
     * Copies with a new input or size but keeps the same MultiParagraph, so no new layout happens
     * and the text geometry stays as measured.
     */
    fun a(
        layoutInput: TextLayoutInput = this.layoutInput,
        size: IntSize = this.size
    ): TextLayoutResult {
        return TextLayoutResult(layoutInput, multiParagraph, size)
    }

    fun c(offset: Int): pe4 {
        return multiParagraph.f(offset)
    }

    fun d(offset: Int): Rect {
        return multiParagraph.g(offset)
    }

    fun e(offset: Int): Rect {
        return multiParagraph.h(offset)
    }

    // true when multiParagraph.i() is set or the height of [size] is below multiParagraph.k()
    fun f(): Boolean {
        // With a height of 40 and k() returning 56, the result is true even when i() is false.
        return multiParagraph.i() || size.height < multiParagraph.k()
    }

    // true when the width of [size] is below multiParagraph.H()
    fun g(): Boolean {
        // A width of 200 against an H() of 240 gives true; equal values give false.
        return size.width < multiParagraph.H()
    }

    // true when either g() or f() holds
    fun i(): Boolean {
        // g() runs first, and f() is skipped when g() already holds.
        return g() || f()
    }

    fun j(offset: Int, usePrimaryDirection: Boolean): Float {
        return multiParagraph.l(offset, usePrimaryDirection)
    }

    fun m(lineIndex: Int): Float {
        return multiParagraph.o(lineIndex)
    }

    fun n(): Int {
        return multiParagraph.p()
    }

    /**
     * visibleEnd defaults to false and is passed through unchanged.
     */
    fun o(lineIndex: Int, visibleEnd: Boolean = false): Int {
        return multiParagraph.q(lineIndex, visibleEnd)
    }

    fun q(offset: Int): Int {
        return multiParagraph.s(offset)
    }

    fun r(vertical: Float): Int {
        return multiParagraph.t(vertical)
    }

    fun s(lineIndex: Int): Float {
        return multiParagraph.v(lineIndex)
    }

    fun t(lineIndex: Int): Float {
        return multiParagraph.w(lineIndex)
    }

    fun u(lineIndex: Int): Int {
        return multiParagraph.x(lineIndex)
    }

    fun v(lineIndex: Int): Float {
        return multiParagraph.y(lineIndex)
    }

    fun x(position: Long): Int {
        return multiParagraph.A(position)
    }

    fun y(offset: Int): pe4 {
        return multiParagraph.B(offset)
    }

    fun z(start: Int, end: Int): Py3 {
        return multiParagraph.D(start, end)
    }

    fun C(offset: Int): Long {
        return multiParagraph.I(offset)
    }

    /**
     * Compares the three constructor values first, then the three values read from multiParagraph
     * at construction.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false

        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        if (size != other.size) return false
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same six fields in the same order with the usual 31 multiplier, so equal
        // objects get equal hashes.
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextLayoutResult(layoutInput=$layoutInput, multiParagraph=$multiParagraph, size=$size, " +
            "firstBaseline=$firstBaseline, lastBaseline=$lastBaseline, placeholderRects=$placeholderRects)"
    }
}
