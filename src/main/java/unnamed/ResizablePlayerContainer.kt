/*
 * Wraps player content in a box and hands it a modifier that switches between a full-width
 * expanded size and a half-width collapsed size. Layout position picks the mode: the player
 * collapses once its top sits at or above a limit built from the top inset, largeSize and a
 * margin. While collapsed, drags move it through remembered pixel offsets, and dragging far enough
 * sideways reports it as dismissed.
 */
package unnamed

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun ResizablePlayerContainer(
    modifier: Modifier = Modifier,
    draggable: Boolean = true,
    expandedHeight: Dp = 250.dp,
    collapsedHeight: Dp = 150.dp,
    offsetThreshold: Dp = 0.dp,
    onDraggedOffScreen: () -> Unit,
    content: @Composable BoxScope.(modifier: Modifier) -> Unit
) {
    // Vertical and horizontal drag distances in pixels, applied as the y and x of the offset;
    // overflowing selects the collapsed mode and can only become true when draggable is set.
    var height by remember { mutableFloatStateOf(0f) }
    var offset by remember { mutableFloatStateOf(0f) }
    var overflowing by remember { mutableStateOf(false) }

    val screenWidthPx = LocalConfiguration.current.screenWidthDp.dpToPx()

    // This is the left dismissal limit and it is negative: on a 360 dp screen it is 40 − 360 =
    // −320 dp in pixels, while the right limit is +130 dp.
    val widthDiffPx = 40.dpToPx() - screenWidthPx
    val gestureLimitPx = 130.dpToPx()
    val padding = WindowInsets.systemBars.asPaddingValues()

    // Top inset plus largeSize plus 20 dp, rounded to whole dp before conversion; for example, a
    // 24 dp inset and a 56 dp largeSize give 100 dp.
    val maxHeightPx by remember {
        derivedStateOf {
            (padding.calculateTopPadding() +
                    largeSize
                    + 20.dp
                    ).value.roundToInt().dpToPx()
        }
    }

    val heightAnimation by animateDpAsState(
        targetValue = if (overflowing) collapsedHeight else expandedHeight,
        animationSpec = tween(durationMillis = 250, easing = LinearOutSlowInEasing),
        label = "height animation",
    )

    val fractionWidthAnimation by animateFloatAsState(
        targetValue = if (overflowing) 0.5f else 1f,
        animationSpec = tween(durationMillis = 250, easing = LinearOutSlowInEasing),
        label = "fraction width animation"
    )

    Box(
        contentAlignment = Alignment.BottomEnd,
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        val modifierWithDrag = Modifier
            .height(heightAnimation)
            .fillMaxWidth(fractionWidthAnimation)
            .modifyIf(draggable) {
                // Switch to the small player once the container has moved above the header area
                onGloballyPositioned { layoutCoordinates ->
                    val bottom = layoutCoordinates.positionInRoot().y - offsetThreshold.value.roundToInt().dpToPx() / 2
                    // Only the pixel value is halved, so a 40 dp threshold lowers the compared y
                    // by 20 dp worth of pixels. Moving below the limit also clears the drag, so
                    // the expanded player returns to its laid-out place.
                    if (bottom > maxHeightPx) {
                        height = 0f
                        offset = 0f
                        overflowing = false
                    } else {
                        overflowing = true
                    }
                }.offset {
                    IntOffset(
                        x = offset.roundToInt(),
                        y = height.roundToInt()
                    )
                }
            }.modifyIf(overflowing) {
                // Keyed on Unit, so the detector keeps running across recompositions while reading
                // the current drag state through the delegated vars.
                pointerInput(Unit) {
                    detectDragGestures { _, dragAmount ->
                        if (height + dragAmount.y > 0f) {
                            height += dragAmount.y
                        }
                        offset += dragAmount.x

                        // Dragging past either horizontal limit dismisses the player
                        if (offset < widthDiffPx || offset > gestureLimitPx) {
                            // A huge negative y moves the container out of view above the screen
                            // before the caller is told.
                            height = -100000f
                            onDraggedOffScreen()
                        }
                    }
                }
            }

        // The caller applies this modifier to its own root; BottomEnd alignment keeps the
        // half-width player against the end edge.
        content(modifierWithDrag)
    }

}
