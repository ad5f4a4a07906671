/*
 * Builds the fling behaviour that snaps the pager to a page. At the end of a fling, a(velocity)
 * finds the nearest page offsets on either side of zero and lets decayAnimationSpec choose among
 * them. b(velocity, decayOffset) gives the distance to travel before that final snap.
 * snapToTargetOffset picks between two given bounds from the drag fraction, a threshold and the
 * velocity. isFlingForward, used by both, turns velocity into a direction that takes reverseLayout
 * into account.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign

/**
 * Snapping for the pager: the snap offset is bounded by the closest visible pages on either side,
 * the approach offset follows [snapStrategy] and [decayAnimationSpec] picks the final offset.
 */
fun snapFlingBehavior (
    pagerState: Av3,
    snapStrategy: tv3,
    decayAnimationSpec: (velocity: Float, lowerBound: Float, upperBound: Float) -> Float
): iK4 =
    object : iK4 {

        val layoutInfo: Zu3
            get() = pagerState.F()

        // Page offsets -120, 40 and 300 give bounds (-120, 40). With only 40 and 300, the missing
        // lower side copies the upper and gives (40, 40). With no pages, both bounds stay
        // infinite.
        private fun calculateSnappingOffsetBounds(snapPosition: jK4, initialVelocity: Float): Pair<Float, Float> {
            var lowerBoundOffset = Float.NEGATIVE_INFINITY
            var upperBoundOffset = Float.POSITIVE_INFINITY

            // Closest offset at or before zero and closest offset at or after zero
            val pages = layoutInfo.i()
            for (index in pages.indices) {
                val page = pages[index]
                val offset = kK4.a(
                    av3.a(layoutInfo), layoutInfo.e(),
                    layoutInfo.b(), layoutInfo.h(), page.b(), page.index, snapPosition,
                    pagerState.K()
                )
                if (offset <= 0.0f && offset > lowerBoundOffset) {
                    lowerBoundOffset = offset
                }
                if (offset >= 0.0f && offset < upperBoundOffset) {
                    upperBoundOffset = offset
                }
            }

            if (lowerBoundOffset == Float.NEGATIVE_INFINITY) {
                lowerBoundOffset = upperBoundOffset
            }
            if (upperBoundOffset == Float.POSITIVE_INFINITY) {
                upperBoundOffset = lowerBoundOffset
            }

            // When f() is false, a forward fling pins both bounds to 0 and any other fling pins
            // only the upper bound. When e() is false, a forward fling pins only the lower bound
            // and any other fling pins both.
            if (!pagerState.f()) {
                if (isFlingForward(pagerState, initialVelocity)) {
                    lowerBoundOffset = 0f
                    upperBoundOffset = 0f
                } else {
                    upperBoundOffset = 0f
                }
            }

            if (!pagerState.e()) {
                if (isFlingForward(pagerState, initialVelocity)) {
                    lowerBoundOffset = 0f
                } else {
                    lowerBoundOffset = 0f
                    upperBoundOffset = 0f
                }
            }

            return Pair(lowerBoundOffset, upperBoundOffset)
        }

        override fun a(velocity: Float): Float {
            val (lowerBoundOffset, upperBoundOffset) = calculateSnappingOffsetBounds(
                pagerState.F().q(), velocity
            )

            val finalOffset = decayAnimationSpec(
                velocity, lowerBoundOffset, upperBoundOffset,
            )

            // A result that is neither bound nor zero is passed to cS1.c in a message, but it is
            // still returned if finite.
            if (finalOffset != lowerBoundOffset &&
                finalOffset != upperBoundOffset &&
                finalOffset != 0f
            ) {
                cS1.c("Final Snapping Offset Should Be one of $lowerBoundOffset, " +
                    "$upperBoundOffset or 0.0"
                )
            }

            // Bounds left infinite by an empty page list end here as 0.
            return if (finalOffset.isFiniteOffset()) finalOffset else 0f
        }

        override fun b(
            velocity: Float,
            decayOffset: Float
        ): Float {

            val pageSizeWithSpacing = pagerState.L() + pagerState.N()
            if (pageSizeWithSpacing == 0) return 0.0f
            // A negative velocity counts from the page after A().
            val current = if (velocity < 0.0f) pagerState.A() + 1 else pagerState.A()
            val offsetCurrent = ((decayOffset / pageSizeWithSpacing).toInt() + current).coerceIn(0, pagerState.K())
            val closetSnappingPage = snapStrategy.a(
                current, offsetCurrent, velocity, pagerState.L(), pagerState.N()
            ).coerceIn(0, pagerState.K())
            val positionalDistance = abs((closetSnappingPage - current) * pageSizeWithSpacing)
            val approachDistance = (positionalDistance - pageSizeWithSpacing).coerceAtLeast(0)
            // The last page of travel is left to the snap itself, so a target one page away gives
            // 0. Example: with page size plus spacing 100, current 3, decay 250 and velocity 500,
            // offsetCurrent is 5. A strategy result of 5 gives 200 minus 100, so 100 is returned
            // in the velocity's direction.
            return if (approachDistance == 0) approachDistance.toFloat() else approachDistance * velocity.sign
        }

        fun Float.isFiniteOffset() =
            this != Float.POSITIVE_INFINITY && this != Float.NEGATIVE_INFINITY
    }

private fun isFlingForward (
    pagerState : Av3,
    velocity: Float
): Boolean {
    fun isFlingTowardsNextPage(): Boolean {
        return (if (pagerState.Z()) -velocity else pagerState.getPageSize()) > 0
    }
    val reverseLayout = pagerState.F().g()
    // True when isFlingTowardsNextPage and reverseLayout are both true or both false.
    return isFlingTowardsNextPage() == reverseLayout
}

internal fun snapToTargetOffset (
    pagerState: Av3,
    layoutDirection: P92,
    positionalThreshold: Float,
    flingVelocity: Float,
    lowerBoundOffset: Float,
    upperBoundOffset: Float
): Float {

    var forward = isFlingForward(pagerState, flingVelocity)
    // The direction flips for a non-vertical layout whose layoutDirection is not Ltr.
    if (pagerState.F().c() != eq3.Vertical &&
        layoutDirection != P92.Ltr ) { forward = !forward }

    val pageSizeInPx = pagerState.F().h()
    val pageSize = if (pageSizeInPx == 0) 0f else (pagerState.getPageSize() / pageSizeInPx)
    // This is the fractional part of pageSize: 2.3 gives 0.3 and -2.3 gives about -0.3, hence the
    // abs below.
    val distance = pageSize - pageSize.toInt()
    // The first Nc1.a case uses the rule below and falls back to upperBoundOffset. The second case
    // gives upper, the third gives lower, and any other outcome gives 0.
    val snap = Re2.c(pagerState.z(), flingVelocity)
    if (snap == Nc1.a.a()) {
        // Past positionalThreshold, a non-forward fling picks lower. Otherwise a pageSize at least
        // as large as Q() in magnitude follows forward, and else the bound nearer zero wins.
        val toLowerBound = if (abs(distance) > positionalThreshold) !forward else (if (abs(pageSize) >= abs(pagerState.Q())) forward else abs(lowerBoundOffset) < abs(upperBoundOffset))
        if (toLowerBound) return lowerBoundOffset
    } else if (snap == Nc1.a.b()) {
        return upperBoundOffset
    } else if (snap != Nc1.a.c()) {
        return 0f
    } else {
        return lowerBoundOffset
    }
    return upperBoundOffset
}

// Drag delta along the layout's main axis
private fun Av3.getPageSize(): Float {
    // The Long from X() packs two floats: the high 32 bits are read for horizontal layouts and the
    // low 32 bits otherwise.
    return if (F().c() == eq3.Horizontal) {
        Float.fromBits((X() shr 32).toInt())
    } else Float.fromBits((X() and 0xffffffffL).toInt())
}
