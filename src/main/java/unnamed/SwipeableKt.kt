package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/* Resolves the target anchor for the given offset, taking thresholds and velocity into account */
fun resolveTarget(
    offset: Float,
    lastValue: Float,
    anchors: Set<Float>,
    thresholds: (Float, Float) -> Float,
    velocity: Float,
    velocityThreshold: Float
): Float = resolveTargetValue(offset, lastValue, anchors, thresholds, velocity, velocityThreshold)

/* Returns the anchor corresponding to the given state, if present */
fun <T> getAnchorForState(anchors: Map<Float, T>, state: T): Float? =
    findAnchorByState(anchors, state)

/**
 * Picks the anchor to settle on after a drag. With anchors {0, 100}, a start at 0 and a threshold
 * of 56 from 0 toward 100, offset 60 settles on 100 even at zero velocity, while offset 40 goes
 * back to 0 unless velocity reaches velocityThreshold.
 */
private fun resolveTargetValue(
    offset: Float,
    lastValue: Float,
    anchors: Set<Float>,
    thresholds: (Float, Float) -> Float,
    velocity: Float,
    velocityThreshold: Float
): Float {
    val bounds = getNeighborAnchors(offset, anchors)
    return when (bounds.size) {
        // With no anchors at all, stay on the last settled value.
        0 -> lastValue
        // The offset sits on an anchor or beyond the outermost one, so that anchor wins.
        1 -> bounds[0]
        else -> {
            val lower = bounds[0]
            val upper = bounds[1]
            when {
                // Dragging toward upper. thresholds is called as (from, to) in the drag direction.
                lastValue <= offset -> if (velocity >= velocityThreshold || offset >= thresholds(lower, upper)) upper else lower
                // Dragging toward lower. A negative velocity of at least velocityThreshold, or
                // passing the reverse threshold, moves down.
                velocity <= -velocityThreshold || offset <= thresholds(upper, lower) -> lower
                else -> upper
            }
        }
    }
}

// Nearest anchors at or below and at or above the offset, within a small tolerance.
private fun getNeighborAnchors(offset: Float, anchors: Set<Float>): List<Float> {
    // The 0.001 tolerance makes an offset of 99.9995 match anchor 100 from both sides, giving one
    // bound instead of two.
    val lower = anchors.filter { it <= offset + 0.001 }.maxOrNull()
    val upper = anchors.filter { it >= offset - 0.001 }.minOrNull()

    return when {
        // The offset is below every anchor, or the set is empty, which gives an empty list.
        lower == null -> listOfNotNull(upper)
        upper == null -> listOf(lower)
        lower == upper -> listOf(lower)
        else -> listOf(lower, upper)
    }
}

/**
 * Returns the first matching key, or null when no anchor maps to state. swipeable rejects
 * duplicate states, so at most one key can match.
 */
private fun <T> findAnchorByState(anchors: Map<Float, T>, state: T): Float? =
    anchors.entries.firstOrNull { (_, value) -> value == state }?.key

/**
 * Creates a [SwipeableState] that is remembered across compositions.
 *
 * @param initialValue The initial value of the state.
 */
@Composable
fun <T : Any> rememberSwipeableState(
    initialValue: T,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (newValue: T) -> Boolean = { true }
): SwipeableState<T> {
    // The saver is handed the spec and callback so a restored state gets them again.
    return rememberSaveable(
        saver = SwipeableState.Saver(
            animationSpec = animationSpec,
            confirmStateChange = confirmStateChange
        )
    ) {
        // Runs only when nothing was restored.
        createSwipeableState(initialValue, animationSpec, confirmStateChange)
    }
}

private fun <T : Any> createSwipeableState(
    initialValue: T,
    animationSpec: AnimationSpec<Float>,
    confirmStateChange: (T) -> Boolean
) = SwipeableState(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange
)

/**
 * Enable swipe gestures between a set of predefined states.
 *
 * To use this, you must provide a map of anchors (in pixels) to states (of type [T]).
 * Note that this map cannot be empty and cannot have two anchors mapped to the same state.
 *
 * @param state The state of the [swipeable].
 * @param anchors Map of anchors (in pixels) to states.
 * @param orientation The orientation in which the [swipeable] can be swiped.
 * @param enabled Whether this [swipeable] is enabled and should react to the user's input.
 * @param reverseDirection Whether to reverse the direction of the swipe.
 * @param interactionSource Optional [MutableInteractionSource] that will passed on to
 * the internal [Modifier.draggable].
 * @param thresholds Specifies where the thresholds between the states are. The thresholds will be
 * used to determine which state to settle on when swiping stops. This is represented as a lambda
 * that takes two states and returns the threshold between them in the form of a [ThresholdConfig].
 * Note that the order of the states corresponds to the swipe direction.
 * @param resistance The resistance configuration handed to the [state].
 * @param velocityThreshold The threshold that the end velocity has to exceed in order to move
 * to the next state, even if the positional [thresholds] have not been reached.
 */
fun <T> Modifier.swipeable(
    state: SwipeableState<T>,
    anchors: Map<Float, T>,
    orientation: Orientation,
    enabled: Boolean = true,
    reverseDirection: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    thresholds: (from: T, to: T) -> ThresholdConfig = { a, b -> FixedThreshold(56.dp) },
    resistance: ResistanceConfig? = SwipeableDefaults.resistanceConfig(anchors.keys),
    velocityThreshold: Dp = SwipeableDefaults.VelocityThreshold
) = composed(
    inspectorInfo = debugInspectorInfo {
        // Debug inspector metadata only. It does not change behavior.
        name = "swipeable"
        properties["state"] = state
        properties["anchors"] = anchors
        properties["orientation"] = orientation
        properties["enabled"] = enabled
        properties["reverseDirection"] = reverseDirection
        properties["interactionSource"] = interactionSource
        properties["thresholds"] = thresholds
        properties["resistance"] = resistance
        properties["velocityThreshold"] = velocityThreshold
    }
) {
    require(anchors.isNotEmpty()) {
        "You must have at least one anchor."
    }
    // Duplicate states would make the reverse lookup by state ambiguous.
    require(anchors.values.distinct().count() == anchors.size) {
        "You cannot have two anchors mapped to the same state."
    }
    val density = LocalDensity.current
    // Runs during composition, before the effect below is launched.
    state.ensureInit(anchors)
    // Restarts whenever the anchor map or the state instance changes.
    LaunchedEffect(anchors, state) {
        // Read before being overwritten so processNewAnchors can compare old and new.
        val oldAnchors = state.anchors
        state.anchors = anchors
        state.resistance = resistance
        // Maps pixel anchors back to states for the caller's lambda. getValue throws if a position
        // is not a key of this map.
        state.thresholds = { a, b ->
            val from = anchors.getValue(a)
            val to = anchors.getValue(b)
            with(thresholds(from, to)) { density.computeThreshold(a, b) }
        }
        // Converted to pixels once, using the density captured in composition.
        state.velocityThreshold = with(density) { velocityThreshold.toPx() }
        // Runs last, so it sees the updated resistance, thresholds and velocity threshold.
        state.processNewAnchors(oldAnchors, anchors)
    }
    // startDragImmediately lets a touch catch content mid-animation. The fling is launched from
    // the drag-stopped callback's coroutine scope.
    Modifier.draggable(
        orientation = orientation,
        enabled = enabled,
        reverseDirection = reverseDirection,
        interactionSource = interactionSource,
        startDragImmediately = state.isAnimationRunning,
        onDragStopped = { velocity -> launch { state.performFling(velocity) } },
        state = state.draggableState
    )
}
