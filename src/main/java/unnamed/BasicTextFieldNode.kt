/*
 * Lays out a text field through a shared layout state: measure asks that state for a text layout
 * within the incoming constraints, measures the child at exactly that size, records a scroll
 * offset and two baseline alignment lines, then places the child at the origin. Construction and
 * updateTextField both push the measure callback and field settings into the layout state, with
 * multi-line passed as the opposite of singleLine. Position changes feed the layout state's cursor
 * rectangle. Swapping in a new layout state points the delegated bring-into-view node at that
 * state's relocation requester.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import java.util.LinkedHashMap

class BasicTextFieldNode(
    textLayoutState: TextLayoutState,
    textFieldState: TextFieldState,
    textStyle: TextStyle,
    singleLine: Boolean,
    onTextLayout: Density.(() -> TextLayoutResult) -> Unit,
    keyboardOptions: KeyboardOptions
) : DelegatingNode(), LayoutModifierNode, PositionListener, IndicationNode {

    /**
     * Created on the first measure and reused on every later pass, so the same map is handed to
     * layout each time; it only ever holds the two baseline entries.
     */
    private var alignmentLines: MutableMap<AlignmentLine, Int>? = null
    private var textLayoutState: TextLayoutState = textLayoutState
    private var singleLine: Boolean = singleLine
    /**
     * Delegated child node built from the layout state's relocation requester; updateTextField
     * repoints it when a different layout state object arrives.
     */
    private val bringIntoViewRequester =
        delegate(androidx.compose.foundation.relocation.e(this.textLayoutState.getRelocationRequester()))

    init {
        this.textLayoutState.setMeasureCallback(onTextLayout)
        this.textLayoutState.updateLayout(
            textFieldState, textStyle, singleLine, !singleLine,
            keyboardOptions
        )
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val textLayoutResult = textLayoutState.layout(
            this,
            layoutDirection,
            currentValueOf(LocalFontFamilyResolver),
            constraints
        )

        val height = textLayoutResult.size
        val placeable = measurable.measure(
            Constraints.fixed(
                height.width, height.width,
                height.height, height.height
            )
        )

        // Single-line fields get an offset from the line box at offset 0, rounded up to whole
        // pixels and then converted to Dp; multi-line fields always get 0.dp.
        textLayoutState.setScrollOffset(
            if (singleLine) {
                ceilToIntPx(
                    textLayoutResult.getLineBoxForOffset(0)
                ).toDp()
            } else {
                0.dp
            }
        )
        alignmentLines = alignmentLines ?: LinkedHashMap(2)
        // Baselines are floats rounded to the nearest pixel, so 17.5 becomes 18 and 17.4 becomes
        // 17.
        alignmentLines!!.set(minOperation, Math.round(textLayoutResult.firstBaseline))
        alignmentLines!!.set(maxOperation, Math.round(textLayoutResult.lastBaseline))
        return layout(
            height.width, height.height,
            alignmentLines!!
        ) {
            placeTextField(placeable)
        }
    }

    override fun onPositioned(coordinates: LayoutCoordinates) {
        textLayoutState.setCursorRect(coordinates)
    }

    fun updateTextField(
        textLayoutState: TextLayoutState,
        textFieldState: TextFieldState,
        textStyle: TextStyle,
        singleLine: Boolean,
        onTextLayout: Density.(() -> TextLayoutResult) -> Unit,
        keyboardOptions: KeyboardOptions
    ) {
        val oldLayoutState = this.textLayoutState
        this.textLayoutState = textLayoutState
        // The callback and settings go to the new state before the comparison below, so even a
        // replaced state is fully configured.
        textLayoutState.setMeasureCallback(onTextLayout)
        this.singleLine = singleLine
        this.textLayoutState.updateLayout(
            textFieldState, textStyle, singleLine,
            !singleLine, keyboardOptions
        )
        // Compared with equals; only when the layout state differs is the delegated relocation
        // node given the new requester, otherwise it keeps its current one.
        if (oldLayoutState != textLayoutState) {
            bringIntoViewRequester.k3(textLayoutState.getRelocationRequester())
        }
    }

    private fun Placeable.PlacementScope.placeTextField(
        placeable: Placeable
    ) {
        placeable.place(0, 0)
    }
}
