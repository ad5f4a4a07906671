package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * A composable card with no elevation that supports horizontal swipe actions
 * with customizable anchors and threshold.
 *
 * @param backgroundColor The background color of the card, using SBTheme.colors.background by default.
 * @param onHalfAction The action invoked when a swipe animation settles in the half state. Defaults to an empty lambda.
 * @param onInitialAction The action invoked when a swipe animation settles in the initial state. Defaults to an empty lambda.
 * @param onFullAction The action invoked when a swipe animation settles in the full state. Defaults to an empty lambda.
 * @param leftThreshold The distance in pixels of the half state anchor. Defaults to 1.
 * @param rightThreshold The distance in pixels of the full state anchor. Defaults to 1.
 * @param fraction The fractional threshold used between anchors. Defaults to 0.3f.
 * @param swipeDirection The swipe direction of the card, left or right. Defaults to SwipeDirection.LEFT.
 * @param resetOnChange Whether the swipe state is animated back to the initial state when composed. Defaults to false.
 * @param shape of the Card
 * @param content The content inside the card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeableCard(
    backgroundColor: Color = SBTheme.colors.background,
    onHalfAction: () -> Unit = {},
    onInitialAction: () -> Unit = {},
    onFullAction: () -> Unit = {},
    leftThreshold: Int = 1,
    rightThreshold: Int = 1,
    fraction: Float = 0.3f,
    swipeDirection: SwipeDirection = SwipeDirection.LEFT,
    resetOnChange: Boolean = false,
    shape: Shape = MaterialTheme.shapes.medium,
    content: @Composable () -> Unit,
) {

    // Anchor offsets are in pixels, and the state starts at the 0f anchor, which is always mapped
    // to INITIAL.
    val swipeableState = rememberSwipeableState(SwipeState.INITIAL)

    // The effect is disposed once the animation stops, firing the action for the settled state.
    if (swipeableState.isAnimationRunning) {
        // Keyed on Unit, so one effect lives for the whole animation; it is disposed when
        // isAnimationRunning turns false, and only then does it read the settled state.
        DisposableEffect(Unit) {
            SwipeStateEffect(
                state = swipeableState,
                onHalfAction = onHalfAction,
                onFullAction = onFullAction,
                onInitialAction = onInitialAction
            )
        }
    }

    if (resetOnChange) {
        // Runs once each time resetOnChange enters composition as true; this animation also passes
        // through the effect above, so onInitialAction fires after the reset.
        LaunchedEffect(Unit) { swipeableState.animateTo(SwipeState.INITIAL) }
    }

    // LEFT uses negative offsets so the card slides left. For example, thresholds 100 and 200 give
    // anchors 0, -100 and -200. Equal thresholds (both default to 1) share one key, so FULL
    // replaces HALF and only two anchors remain.
    val anchors = when (swipeDirection) {
        SwipeDirection.LEFT -> mapOf(
            0f to SwipeState.INITIAL,
            -leftThreshold.toFloat() to SwipeState.HALF,
            -rightThreshold.toFloat() to SwipeState.FULL
        )

        SwipeDirection.RIGHT -> mapOf(
            0f to SwipeState.INITIAL,
            leftThreshold.toFloat() to SwipeState.HALF,
            rightThreshold.toFloat() to SwipeState.FULL
        )
    }

    // The offset lambda reads the state during placement, so dragging moves the card without
    // recomposition. With fraction 0.3 and anchors 0 and -100, releasing past -30 settles on the
    // next anchor.
    Card(
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        content = content,
        modifier = Modifier
            .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) }
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(fraction) }
            )
    )
}
