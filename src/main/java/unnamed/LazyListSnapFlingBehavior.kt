package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density

/**
 * Snap layout info for lazy list layouts, computed from the items of [LazyListState.D].
 *
 * @param lazyListState The original [LazyListState] that was passed into the lazy list.
 * @param snapPosition The position of the item after snapping.
 */
public fun snapFlingBehavior(
    lazyListState: LazyListState,
    snapPosition: jK4 = jK4.a,
): iK4 = object : iK4 {

    // Integer mean of item sizes, e.g. 100, 120 and 110 give 110; 100 and 101 give 100 after
    // truncation.
    private val averageItemSize: Int
        get() {
            val layoutInfo = layoutInfo
            return if (layoutInfo.i().isEmpty()) {
                // An empty list would make reduce throw, so zero is returned instead.
                0
            } else {
                layoutInfo.i().map { 
                    it.j() 
                }.reduce { a, b -> a + b } / layoutInfo.i().size
            }
        }
    // Read anew on every access, so each getter sees the current layout.
    private val layoutInfo: ze2
        get() = lazyListState.D()

    override fun a(velocity: Float): Float {
        val nextItemOffset = nextItemOffset
        val previousItemOffset = previousItemOffset

        val targetOffset =
            lazyListState.x().snapTarget(velocity)
        return hK4.l(
            targetOffset,
            nextItemOffset,
            previousItemOffset
        )
    }

    override fun b(velocity: Float, decayOffset: Float): Float {
        return calculateApproachOffset(velocity, decayOffset)
    }

    /**
     * The absolute decay offset reduced by the average item size, never below 0f, with the sign
     * of the decay offset.
     */
    private fun calculateApproachOffset(velocity: Float, decayOffset: Float): Float {
        // With decayOffset -500 and an average of 110 the result is -390; any decay up to one
        // average item gives 0.
        val offset = (kotlin.math.abs(decayOffset) - averageItemSize).coerceAtLeast(0f)
        return kotlin.math.sign(decayOffset) * offset
    }

    /**
     * The largest non-positive snap offset of the items, or negative infinity if there is none.
     */
    private val nextItemOffset: Float
        get() {
            return layoutInfo.i()
                .filter { (it as? Jd2)?.e() != true }
                .map { item ->
                    kK4.a(
                        layoutInfo.singleAxisViewportSize(),
                        layoutInfo.e(),
                        layoutInfo.b(),
                        item.j(),
                        item.b(),
                        item.index,
                        snapPosition,
                        layoutInfo.g()
                    )
                }
                .filter { it <= 0f }
                .maxOrNull() ?: Float.NEGATIVE_INFINITY
        }

    /**
     * The smallest non-negative snap offset of the items, or positive infinity if there is none.
     */
    private val previousItemOffset: Float
        get() {
            return layoutInfo.i()
                .filter { (it as? Jd2)?.e() != true }
                .map { item ->
                    kK4.a(
                        layoutInfo.singleAxisViewportSize(),
                        layoutInfo.e(),
                        layoutInfo.b(),
                        item.j(),
                        item.b(),
                        item.index,
                        snapPosition,
                        layoutInfo.g()
                    )
                }
                .filter { it >= 0f }
                .minOrNull() ?: Float.POSITIVE_INFINITY
        }
}

/**
 * Determine the target of the snap based off the velocity of the current swipe. Below the
 * velocity threshold the target is the current item, otherwise the next or previous one
 * depending on the direction.
 */
public fun Density.snapTarget(
    velocity: Float
): Int {
    val velocityThreshold = g2(hK4.o())
    return when {
        // The comparison is strict, so a velocity exactly at the threshold picks a direction.
        kotlin.math.abs(velocity) < velocityThreshold -> Nc1.a.a()
        velocity > 0 -> Nc1.a.b()
        else -> Nc1.a.c()
    }
}

public fun ze2.singleAxisViewportSize(): Int =
    if (c() == Orientation.Vertical) a().height else a().width

@Composable
public fun rememberSnapFlingBehavior(
    lazyListState: LazyListState,
    snapPosition: jK4 = jK4.a,
): Sn1 {
    // Rebuilt when lazyListState or snapPosition changes.
    val snappingLayout = remember(lazyListState, snapPosition) {
        snapFlingBehavior(
            lazyListState,
            snapPosition
        )
    }
    return hK4.p(snappingLayout)
}
