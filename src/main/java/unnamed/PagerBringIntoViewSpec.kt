package unnamed

import kotlin.math.abs

/**
 * Bring-into-view spec for pagers. It scrolls in whole pages, so that the page holding the
 * requested item is brought fully into the viewport, and takes a reversed layout into account.
 */
internal class PagerBringIntoViewSpec(
    private val pagerState: PagerState,
    private val defaultSpec: OverscrollBehavior,
) : OverscrollBehavior {
    /**
     * Steps in whole pages from the start of the current page until the proposed move is reached
     * or passed. For example, with page offset 30, page size 100 and move 150, the distance goes
     * -30, 70, 170 and 170 is returned. A zero move returns the distance to the current page
     * start.
     */
    private fun adjustOffsetToPageBoundary(proposedOffsetMove: Float): Float {
        var distance = pagerState.pageOffset() * -1f
        val pageSize: Float = pagerState.pageSize().toFloat()

        while (proposedOffsetMove > 0 && distance < proposedOffsetMove) {
            distance += pageSize
        }

        while (proposedOffsetMove < 0 && distance > proposedOffsetMove) {
            distance -= pageSize
        }

        return distance
    }

    override fun calculateScrollOffset(offset: Float, size: Float, containerSize: Float): Float {
        val defaultScrollAmount = defaultSpec.calculateScrollOffset(offset, size, containerSize)

        // Whether the requested area reaches past the end of the viewport or lies wholly before its start.
        val areAnyPartsBroughtIntoViewForward =
            if (offset > 0) offset + size > containerSize else offset + size <= 0

        return when {
            // Without a default scroll or a request in the scroll direction, settle the current page.
            abs(defaultScrollAmount) == 0f || !areAnyPartsBroughtIntoViewForward ->
                if (abs(pagerState.pageOffset()) < 1e-6) {
                    0f
                } else {
                    // Scroll to the edge of the current page; with a reversed layout this is the
                    // page's other edge.
                    var distanceToEdge = (pagerState.pageOffset() * -1f)
                    if (pagerState.reverseLayout()) {
                        distanceToEdge += pagerState.pageSize().toFloat()
                    }
                    // Clamped so a single call never moves more than one container size either
                    // way.
                    distanceToEdge.coerceIn(-containerSize, containerSize)
                }

            // We just consider to bring the next item of the part
            // visible that BroughtIntoView has requested.
            else -> adjustOffsetToPageBoundary(defaultScrollAmount)
        }
    }
}
