package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Text drawn over a rounded background, with a rounded bar that wipes across it
 * while the [AnimatedGoalTextState] animation runs.
 *
 * @param onAnimationEnd Invoked when the animation finishes or is cancelled
 */
@Composable
fun AnimatedGoalText(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.animated_goal_text),
    style: TextStyle = SBTheme.typography.bodyLarge,
    initialColor: Color = SBTheme.colors.goalHighlightStart,
    finalColor: Color = SBTheme.colors.goalHighlightEnd,
    cornerRadius: Dp = 2.dp,
    onAnimationEnd: () -> Unit = {},
) {
    val state = rememberAnimatedGoalTextState(
        initialColor = initialColor,
        finalColor = finalColor
    )
    
    // The effect below is launched only once, so this keeps it calling the latest callback passed
    // in rather than the one from the first composition.
    val currentOnAnimationEnd by rememberUpdatedState(onAnimationEnd)
    
    // Run the animation once and notify the caller when it ends
    LaunchedEffect(Unit) {
        // The finally block runs whether animate completes or the coroutine is cancelled when this
        // leaves composition, so the callback fires in both cases.
        try {
            state.animate()
        } finally {
            currentOnAnimationEnd()
        }
    }
    
    // Use Box with intrinsic sizing
    Box(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.Center
    ) {
        // The colour lambda is read at draw time, so text colour changes redraw the text without
        // recomposing it.
        BasicText(
            text = text,
            modifier = Modifier
                .graphicsLayer {
                    // Alpha is read inside the layer block, so changes are applied when the layer
                    // updates rather than by recomposing.
                    alpha = state.alpha
                }
                // Draw animated background
                .drawBehind {
                    // This sits before padding, so the background covers the text plus its 2dp
                    // horizontal padding.
                    drawRoundRect(
                        color = state.initialColorState.value,
                        size = Size(size.width, size.height),
                        cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
                    )
                }
                .padding(horizontal = 2.dp, vertical = 0.dp),
            style = style,
            color = { state.finalColorState.value }
        )

        // Bar that grows from the left edge, or from the right edge towards the left
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    // When not visible, the bar is anchored at the right edge and given a negative
                    // width so it grows leftwards. Its width follows the fade (alphaState), so with
                    // width 100 and fade 0.4, visible covers 0..40, and hidden covers 60..100.
                    val topLeft = if (state.isVisible) {
                        Offset.Zero
                    } else {
                        Offset(size.width, 0f)
                    }
                    val widthFraction = state.alphaState.value * (if (state.isVisible) 1 else -1)

                    drawRoundRect(
                        color = initialColor,
                        topLeft = topLeft,
                        size = Size(size.width * widthFraction, size.height),
                        cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
                    )
                }
        )
    }
}

@Composable
fun rememberAnimatedGoalTextState(
    initialColor: Color,
    finalColor: Color = Color.Transparent,
): AnimatedGoalTextState = remember {
    // With no keys, this is created once, and later colour arguments are ignored.
    AnimatedGoalTextState(initialColor, finalColor)
}
