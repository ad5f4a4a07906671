/*
 * Holds the text layout of a field and maps pointer positions onto it. layout runs layoutState's
 * layout and then calls the optional measure callback. textLayoutResult reads that same
 * LayoutState object, so both hit-test methods return -1 or false while it is null. Positions are
 * clamped by toTextOffset and then mapped by TextLayoutGeometry.toTextLayoutPosition before the
 * layout is queried.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy

class TextFieldMeasurer {
    private val layoutState = LayoutState()
    private val layoutResultState: LayoutState = layoutState
    /**
     * Null until setMeasureCallback is called; passing null turns the notification off again.
     */
    private var measureCallback: ((Density, () -> TextLayoutResult?) -> Unit)? = null

    val textLayoutResult: TextLayoutResult?
        get() = layoutResultState.value

    /**
     * Under the structural equality policy, assigning a handle equal to the current one records no
     * state change.
     */
    var startHandle: Transformable? by mutableStateOf(null, structuralEqualityPolicy())

    var endHandle: Transformable? by mutableStateOf(null, structuralEqualityPolicy())

    var scrollOffset: Dp by mutableStateOf(Dp(0f))

    val relocationRequester: BringIntoViewHandler = androidx.compose.foundation.relocation.c.a()

    var cursorRect: Transformable? by mutableStateOf(null, structuralEqualityPolicy())

    // Coerces the offset into the bounds of the cursor coordinates as seen from the end handle.
    fun toTextOffset(offset: Long): Long {
        val cursor = this.cursorRect
        // A missing cursor, a detached cursor, a missing endHandle or a null bounding box all fall
        // back to GeometryRect.Zero.
        val targetRect = if (cursor != null) {
            if (cursor.isAttached) {
                this.endHandle?.localBoundingBoxOf(cursor) ?: GeometryRect.Zero
            } else {
                GeometryRect.Zero
            }
        } else {
            GeometryRect.Zero
        }
        return TextLayoutGeometry.coerceIn(offset, targetRect)
    }

    fun getOffsetForPosition(position: Long, coerceInVisibleBounds: Boolean = true): Int {
        val layout = this.textLayoutResult ?: return -1
        // With coerceInVisibleBounds false, the raw position skips toTextOffset and goes straight
        // to the layout mapping.
        val startAdjusted = if (coerceInVisibleBounds) toTextOffset(position) else position
        val recalculated = TextLayoutGeometry.toTextLayoutPosition(this, startAdjusted)
        return layout.getOffsetForPosition(recalculated)
    }

    fun isPositionInText(offset: Long): Boolean {
        val layout = this.textLayoutResult ?: return false
        val textOffset = TextLayoutGeometry.toTextLayoutPosition(this, toTextOffset(offset))
        // The packed offset holds x in the high 32 bits and y in the low 32 bits.
        val line = layout.getLineForVerticalPosition(Float.fromBits((textOffset and 0xFFFFFFFFL).toInt()))
        val xBits = (textOffset shr 32).toInt()
        val xFloat = Float.fromBits(xBits)
        // Both line edges count as inside. Example: once y has picked a line spanning x 10 to 120,
        // an x of 120 gives true and an x of 130 gives false.
        return xFloat >= layout.getLineLeft(line) && xFloat <= layout.getLineRight(line)
    }

    fun layout(
        density: Density,
        layoutDirection: LayoutDirection,
        fontFamilyResolver: BaseSwitch.FontFamilyResolver,
        constraints: Long
    ): TextLayoutResult {
        val result = this.layoutState.layout(density, layoutDirection, fontFamilyResolver, constraints)
        // The callback gets a lambda rather than the value, so it reads layoutState.value only
        // when it calls that lambda, after layoutState.layout has returned.
        measureCallback?.invoke(density) { this.layoutState.value }
        return result
    }

    fun setMeasureCallback(callback: ((Density, () -> TextLayoutResult?) -> Unit)?) {
        this.measureCallback = callback
    }

    fun updateLayout(
        textFieldState: TextFieldState,
        textStyle: TextStyle,
        singleLine: Boolean,
        softWrap: Boolean,
        keyboardOptions: KeyboardOptions
    ) {
        this.layoutState.updateLayout(
            value = textFieldState,
            textStyle = textStyle,
            singleLine = singleLine,
            softWrap = softWrap,
            keyboardOptions = keyboardOptions
        )
    }
}
