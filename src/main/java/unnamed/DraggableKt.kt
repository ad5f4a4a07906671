/*
 * Sets up one-axis drag handling for Compose. rememberDraggableState creates a DraggableState once
 * and sends each drag delta to whichever onDelta lambda was passed most recently.
 * Modifier.draggable appends a DraggableElement that receives every argument unchanged, so all
 * gesture work happens inside that element. The private helpers read the axis component of an
 * offset or velocity, and replace NaN velocity parts with zero.
 */
package unnamed

import androidx.compose.foundation.gestures.DraggableElement
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

/**
 * Shared no-op defaults, so callers may leave out the start and stop callbacks.
 */
private val NoOpOnDragStarted: suspend CoroutineScope.(Offset) -> Unit = {}
private val NoOpOnDragStopped: suspend CoroutineScope.(Float) -> Unit = {}

/**
 * Create and remember [DraggableState].
 *
 * @param onDelta callback invoked when dragging
 *
 * @see DraggableState
 */
@Composable
fun rememberDraggableState(onDelta: (Float) -> Unit): DraggableState {
    // Without rememberUpdatedState, the state created once below would keep calling the first
    // lambda it captured, even after recomposition passes a new one.
    val onDeltaState = rememberUpdatedState(onDelta)
    // remember has no keys here, so one state instance lives for this composition site and reads
    // the latest callback through onDeltaState.
    return remember { DraggableState { onDeltaState.value.invoke(it) } }
}

/**
 * Create a [DraggableState].
 *
 * @param onDelta callback invoked when drag
 *
 * @see DraggableState
 */
@Suppress("FunctionName")
fun DraggableState(onDelta: (Float) -> Unit): DraggableState =
    DefaultDraggableState(onDelta)

/**
 * Vertical picks y and any other orientation picks x; for example, Offset(3f, 7f) with Vertical
 * gives 7f.
 */
private fun Offset.toFloat(orientation: Orientation): Float {
    return if (orientation == Orientation.Vertical) y else x
}

private fun Velocity.toFloat(orientation: Orientation): Float {
    return if (orientation == Orientation.Vertical) y else x
}

// Replaces NaN components with zero.
private fun Velocity.toValidVelocity(): Velocity =
    Velocity(if (x.isNaN()) 0f else x, if (y.isNaN()) 0f else y)

/**
 * Appends the element after the existing chain with then, so modifiers already on the receiver
 * keep their place.
 */
@Suppress("ModifierFactoryReturnType")
fun Modifier.draggable(
    state: DraggableState,
    orientation: Orientation,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    startDragImmediately: Boolean = false,
    onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit = NoOpOnDragStarted,
    onDragStopped: suspend CoroutineScope.(velocity: Float) -> Unit = NoOpOnDragStopped,
    reverseDirection: Boolean = false
): Modifier = this then DraggableElement(
    state = state,
    orientation = orientation,
    enabled = enabled,
    interactionSource = interactionSource,
    startDragImmediately = startDragImmediately,
    onDragStarted = onDragStarted,
    onDragStopped = onDragStopped,
    reverseDirection = reverseDirection
)
