/*
 * Measures the wrapped content with the incoming constraints. When P2() holds and the dp value
 * read through FocusModifier.dpLocal() is a positive number, each result dimension grows to at
 * least that size, converted by U0. Each dimension is the larger of the placeable's B0() or t0()
 * value and that size. The placeable is placed with half the leftover space as its offset. The
 * alignment-line map is created on first use and then reused by later measures.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class CenteredPlacementNode : Modifier.Node(), IndicationNode, LayoutModifierNode {

    private var alignmentLines: MutableMap<ValueMerger, Int>? = null

    private fun ensureAlignmentLines(): MutableMap<ValueMerger, Int> {
        return alignmentLines ?: LinkedHashMap<ValueMerger, Int>(2).also {
            this.alignmentLines = it
        }
    }

    private fun recordAlignmentLines(intrinsicSize: Int, placeable: Placeable) {
        val alignmentLines = this.ensureAlignmentLines()
        // With a size of 48 and a B0() of 30 the entry is round(18 / 2.0) = 9; a child bigger than
        // the size gives a negative half, which is clamped to 0.
        alignmentLines[FocusModifier.verticalAlignmentLine()] = MathUtils.maxInt(Math.round((intrinsicSize - placeable.B0()) / 2.0f), 0)
        alignmentLines[FocusModifier.horizontalAlignmentLine()] = MathUtils.maxInt(Math.round((intrinsicSize - placeable.t0()) / 2.0f), 0)
    }

    companion object {

        private fun placeCentered(width: Int, placeable: Placeable, height: Int, scope: Placeable.PlacementScope) {
            // Offsets are half the free space, so a width of 48 and a B0() of 30 give an x offset
            // of 9.
            scope.s(placeable, Utils.roundToInt((width - placeable.B0()) / 2.0f), Utils.roundToInt((height - placeable.t0()) / 2.0f))
        }
    }

    override fun measure(measureScope: MeasureScope, measurable: Measurer, constraints: Long): MeasureResult {
        val intrinsicSize = currentValueOf(this, FocusModifier.dpLocal()).value
        val minSize = Dp.normalize(MathUtils.maxFloat(intrinsicSize, Dp.normalize(0.0f)))
        val placeable = measurable.measure(constraints)
        // NaN is checked explicitly because it fails every comparison; a zero dp value leaves
        // enforceSize at 0, and a negative one was already raised to zero above.
        val enforceSize = if (this.P2() && !minSize.isNaN() && Dp.compare(minSize, Dp.normalize(0.0f)) > 0) 1 else 0
        val sizePx = if (minSize.isNaN()) 0 else measureScope.U0(minSize)
        val w = if (enforceSize != 0) Math.max(placeable.B0(), sizePx) else placeable.B0()
        val h = if (enforceSize != 0) Math.max(placeable.t0(), sizePx) else placeable.t0()
        if (enforceSize != 0) this.recordAlignmentLines(sizePx, placeable)
        val alignmentLines = this.alignmentLines ?: emptyMap()
        return measureScope.u0(w, h, alignmentLines) { scope -> Companion.placeCentered(w, placeable, h, scope) }
    }
}
