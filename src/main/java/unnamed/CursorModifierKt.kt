/*
 * Draws a text field cursor as a vertical line over the field's content. The composed part is
 * added only when the cursor is enabled; it decides whether a cursor shows, restarts its animation
 * on edits, and places the line at the mapped selection end.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.floor
import kotlin.math.rint

fun Modifier.textFieldCursor(
    state: Rf2,
    value: TextFieldValue,
    offsetMapping: OffsetMapping,
    brush: Brush,
    enabled: Boolean,
): Modifier =
    if (enabled) {
        composed { this.createCursorModifier(state, value, offsetMapping, brush) }
    } else {
        this
    }

@Composable
private fun Modifier.createCursorModifier(
    state: Rf2,
    value: TextFieldValue,
    offsetMapping: OffsetMapping,
    brush: Brush,
): Modifier {
    val cursorBlinkEnabled = LocalCursorBlinkEnabled.current
    // A new animation state is made only when the blink setting changes, so it survives other
    // recompositions.
    val cursorState = remember(cursorBlinkEnabled) { CursorAnimationState(cursorBlinkEnabled) }
    val isUnspecifiedSolidColor = brush is SolidColor && brush.value == Color.Unspecified
    val isWindowFocused = LocalWindowInfo.current.isWindowFocused
    // No cursor is drawn while the window lacks focus, while a range of text is selected, or when
    // the brush is an unspecified solid color.
    val shouldDrawCursor = isWindowFocused && state.h() && value.selection.collapsed && !isUnspecifiedSolidColor
    return if (shouldDrawCursor) {
        // Keyed on text and selection, so each edit or caret move cancels and restarts the
        // animation; the effect leaves composition once the cursor is hidden.
        LaunchedEffect(value.annotatedString, value.selection) { cursorState.snapToVisibleAndAnimate() }
        this.drawWithContent {
            drawCursor(cursorState, offsetMapping, value, state, brush)
        }
    } else {
        Modifier
    }
}


private fun ContentDrawScope.drawCursor(
    cursorState: CursorAnimationState,
    offsetMapping: OffsetMapping,
    value: TextFieldValue,
    state: Rf2,
    brush: Brush,
) {
    drawContent()
    val alpha = cursorState.isCursorAlpha
    if (alpha == 0f) return

    val cursorWidth = floor(DefaultCursorThickness.toPx()).coerceAtLeast(1f)
    // selection.end counts positions in the original text, so it is mapped into the transformed
    // text that was laid out.
    val transformed = offsetMapping.originalToTransformed(value.selection.end)
    val cursorRect =
        state.n()?.f()?.e(transformed)
            ?: androidx.compose.ui.geometry.Rect(0f, 0f, 0f, 0f)

    // The centre is kept half a width inside both edges: a 2 px cursor on a 100 px field gives 1
    // for left 0 and 99 for left 120.
    val cursorX = maxOf(minOf(cursorRect.left + cursorWidth / 2, size.width - cursorWidth / 2), cursorWidth / 2)
    // Odd widths are centred on a pixel, even widths on a pixel edge, so the line stays crisp.
    val alignedCursorX = if (cursorWidth.toInt() % 2 == 1) floor(cursorX) + 0.5f else rint(cursorX)

    drawLine(
        brush = brush,
        start = Offset(alignedCursorX, cursorRect.top),
        end = Offset(alignedCursorX, cursorRect.bottom),
        strokeWidth = cursorWidth,
        alpha = alpha,
    )
}
