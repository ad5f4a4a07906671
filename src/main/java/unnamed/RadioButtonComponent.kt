/*
 * Draws a radio button on a Canvas as a stroked ring plus an inner dot whose radius animates
 * between zero and half the dot size. Colours come from RadioButtonColors for the current enabled
 * and selected pair. Both the colour and the dot radius are handed to the drawing lambda as State,
 * so they are read at draw time. A null onClick leaves the control non-interactive, with no
 * selectable semantics, ripple or minimum touch size.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val RadioButtonSize = 24.0.dp

private val RadioButtonPadding = 2.0.dp

private val RadioButtonDiameter = 20.0.dp

/**
 * Works out to 10 dp. The ring's stroke centre is inset from this radius by half the stroke width.
 */
private val RadioButtonRadius: Dp = RadioButtonDiameter / 2

private val RadioButtonDotSize = 12.0.dp

private val RadioButtonStrokeWidth = 2.0.dp

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    colors: RadioButtonColors = RadioButtonDefaults.colors()
) {
    // The target is 6 dp (12 / 2) when selected and 0 dp otherwise, animated over 100 ms.
    val dotRadius = animateDpAsState(
        targetValue = if (selected) RadioButtonDotSize / 2 else 0.dp,
        animationSpec = tween(durationMillis = 100)
    )
    val radioColor = colors.radioColor(enabled, selected)
    // Selection handling, the RadioButton role and an unbounded 24 dp ripple are attached only
    // when onClick is non-null.
    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.RadioButton,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = RadioButtonSize)
            )
        } else {
            Modifier
        }
    // Modifier order is the optional minimum touch size, then selectable, then centring, then 2 dp
    // padding around an exact 20 dp area. That makes 24 dp in total, so the touch target can be
    // larger than the drawn circle.
    Canvas(
        modifier
            .then(if (onClick != null) Modifier.minimumInteractiveComponentSize() else Modifier)
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(RadioButtonPadding)
            .requiredSize(RadioButtonDiameter)
    ) {
        drawRadioButton(radioColor, dotRadius)
    }
}

// Outer ring, plus the inner dot while its animated radius is above zero
private fun DrawScope.drawRadioButton(radioColor: State<Color>, dotRadius: State<Dp>) {
    val strokeWidthPx: Float = RadioButtonStrokeWidth.toPx()
    // A stroke is centred on its path, so subtracting half the stroke keeps the ring inside the 20
    // dp box. At 1 px per dp this gives 10 - 1 = 9 px.
    val radius: Float = RadioButtonRadius.toPx() - strokeWidthPx / 2
    drawCircle(radioColor.value, radius, style = Stroke(strokeWidthPx))
    // Once deselection has finished animating to 0 dp, no dot is drawn.
    if (dotRadius.value > 0.dp)
        // The dot radius also loses half a stroke width, so a fully grown 6 dp dot is drawn at 5
        // dp.
        drawCircle(radioColor.value, dotRadius.value.toPx() - strokeWidthPx / 2, style = Fill)
}
