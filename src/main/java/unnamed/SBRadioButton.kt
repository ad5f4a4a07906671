/*
 * Draws a radio button on a Canvas as a ring stroke plus an inner dot whose radius animates
 * between zero and half of dotSize when selected changes. The color comes from the
 * RadioButtonColors state for the current enabled and selected pair. Click handling, ripple and
 * radio semantics are attached only when onClick is given. The composable passes the animated
 * radius State and the color State to the private drawing helper, which reads their values while
 * drawing.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SBRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
    outerSize: Dp = 20.dp,
    dotSize: Dp = 12.dp,
    ringWidth: Dp = 24.dp
) {
    // With the default 12.dp dotSize the target is 6.dp when selected and 0.dp otherwise, reached
    // over 100 ms.
    val dotRadius = animateDpAsState(
        targetValue = if (selected) dotSize / 2 else 0.dp,
        animationSpec = tween(durationMillis = 100),
        label = "DotRadiusAnimation"
    )
    val radioColor = colors.radioColor(enabled, selected)

    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = ringWidth),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
        } else {
            // Without onClick the button only displays its state, with no click handling, ripple
            // or Role.RadioButton semantics.
            Modifier
        }

    Canvas(
        modifier
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(2.dp)
            .size(outerSize)
    ) {
        drawRadioDot(radioColor, outerSize, dotRadius, this)
    }
}

// Draws the outer ring and, while the animated radius is positive, the inner dot.
private fun drawRadioDot(
    color: State<Color>,
    outerSize: Dp,
    dotSize: State<Dp>,
    drawScope: DrawScope
) {
    with(drawScope) {
        val stroke = 2.dp.toPx()
        val innerRadius = outerSize.toPx() / 2

        // With the default 20.dp size and 2.dp stroke, the ring is drawn at radius 9.dp, so its
        // stroke spans 8 to 10.dp and stays inside the canvas.
        drawCircle(
            radius = innerRadius - stroke / 2,
            style = Stroke(stroke),
            color = color.value
        )

        if (dotSize.value > 0.dp) {
            drawCircle(
                color = color.value,
                radius = dotSize.value.toPx() - stroke / 2,
                style = Fill
            )
        }
    }
}
