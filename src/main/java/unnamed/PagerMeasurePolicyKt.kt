/*
 * Builds the measure policy of a lazy pager and remembers it until one of its key inputs changes.
 * On each pass, content padding is converted to pixels per axis, then page size and premeasure
 * constraints are derived. The current page and its offset are read from the pager state without
 * subscribing to them, pinned pages are gathered, and the work is handed to measurePager. The
 * result is applied back to the pager state before it is returned, so the state reflects the
 * latest layout.
 */
package unnamed

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot

@Composable
internal fun rememberPagerMeasurePolicy(
    itemProvider: () -> PagerLazyLayoutItemProvider,
    state: PagerState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    orientation: Orientation,
    beyondViewportPageCount: Int,
    pageSpacing: Dp,
    pageSize: PageSize,
    horizontalAlignment: Alignment.Horizontal,
    verticalAlignment: Alignment.Vertical,
    snapPosition: SnapPosition,
    coroutineScope: CoroutineScope,
    pageCount: () -> Int
): LazyLayoutMeasurePolicy = remember(
    state,
    contentPadding,
    reverseLayout,
    orientation,
    horizontalAlignment,
    verticalAlignment,
    pageSpacing,
    pageSize,
    snapPosition,
    pageCount,
    beyondViewportPageCount,
    coroutineScope
) {
    object : LazyLayoutMeasurePolicy {
        override fun LazyLayoutMeasureScope.measure(containerConstraints: Constraints): MeasureResult {
            state.measurementScopeInvalidator.attachToScope()
            val isVertical = orientation == Orientation.Vertical
            containerConstraints.checkScrollableContainerConstraints(
                if (isVertical) Orientation.Vertical else Orientation.Horizontal
            )

            // A vertical pager takes absolute left and right padding on its cross axis. A
            // horizontal pager uses start and end, so in right-to-left layouts its padding follows
            // the layout direction.
            val startPadding = if (isVertical) {
                contentPadding.calculateLeftPadding(layoutDirection).roundToPx()
            } else {
                contentPadding.calculateStartPadding(layoutDirection).roundToPx()
            }
            val endPadding = if (isVertical) {
                contentPadding.calculateRightPadding(layoutDirection).roundToPx()
            } else {
                contentPadding.calculateEndPadding(layoutDirection).roundToPx()
            }
            val topPadding = contentPadding.calculateTopPadding().roundToPx()
            val bottomPadding = contentPadding.calculateBottomPadding().roundToPx()
            val totalVerticalPadding = topPadding + bottomPadding
            val totalHorizontalPadding = startPadding + endPadding
            val totalMainAxisPadding = if (isVertical) totalVerticalPadding else totalHorizontalPadding

            // padding on the side where the first page is laid out
            val beforeContentPadding = when {
                isVertical && !reverseLayout -> topPadding
                isVertical && reverseLayout -> bottomPadding
                !isVertical && !reverseLayout -> startPadding
                else -> endPadding
            }
            // The main-axis padding not placed before the first page goes after the content. For
            // example, a vertical non-reversed pager with top 10 and bottom 20 gets 10 before and
            // 20 after.
            val afterContentPadding = totalMainAxisPadding - beforeContentPadding
            val contentConstraints =
                containerConstraints.offset(-totalHorizontalPadding, -totalVerticalPadding)

            state.density = this

            val pageSpacingInPixels = pageSpacing.roundToPx()

            // This can be negative when padding exceeds the container. For example, maxHeight 100
            // with 120 px of vertical padding gives -20.
            val mainAxisAvailableSize = if (isVertical) {
                containerConstraints.maxHeight - totalVerticalPadding
            } else {
                containerConstraints.maxWidth - totalHorizontalPadding
            }

            // with a reversed layout and no space left, the start padding is shifted by the
            // (negative) available size
            val visualPageOffset = if (reverseLayout && mainAxisAvailableSize <= 0) {
                // For example, in a horizontal reversed pager with startPadding 16 and available
                // size -20, pages are placed at x = -4.
                IntOffset(
                    if (isVertical) startPadding else startPadding + mainAxisAvailableSize,
                    if (isVertical) topPadding + mainAxisAvailableSize else topPadding
                )
            } else {
                IntOffset(startPadding, topPadding)
            }

            // Negative available space is clamped here, so pages are never measured with a
            // negative main-axis size.
            val pageAvailableSize = with(pageSize) {
                calculateMainAxisPageSize(mainAxisAvailableSize, pageSpacingInPixels)
            }.coerceAtLeast(0)

            // Pages are premeasured with their main axis capped at the page size and their cross
            // axis capped by the padded container size.
            state.premeasureConstraints = Constraints(
                maxWidth = if (orientation == Orientation.Vertical) {
                    contentConstraints.maxWidth
                } else {
                    pageAvailableSize
                },
                maxHeight = if (orientation != Orientation.Vertical) {
                    contentConstraints.maxHeight
                } else {
                    pageAvailableSize
                }
            )

            val pagerItemProvider = itemProvider()
            // This equals the container's main-axis size. For example, maxHeight 800 with paddings
            // 10 and 20 gives 770 available and a viewport of 800.
            val viewportSize = mainAxisAvailableSize + beforeContentPadding + afterContentPadding

            val currentPage: Int
            val currentPageOffset: Int
            // read the scroll position without subscribing the measurement to it
            Snapshot.withoutReadObservation {
                currentPage = state.matchScrollPositionWithKey(pagerItemProvider, state.currentPage)
                currentPageOffset = snapPosition.currentPageOffset(
                    viewportSize,
                    pageAvailableSize,
                    pageSpacingInPixels,
                    beforeContentPadding,
                    afterContentPadding,
                    state.currentPage,
                    state.currentPageOffsetFraction,
                    state.pageCount
                )
            }

            val pinnedPages = calculateLazyLayoutPinnedIndices(
                pagerItemProvider,
                state.pinnedPages,
                state.beyondBoundsInfo
            )
            val measureCache = createMeasureCache()

            // The layout lambda adds padding back onto the measured content size and constrains it
            // to the container. For example, content width 300 with 32 px of horizontal padding
            // requests 332, clamped to the container's width bounds.
            val measureResult = measurePager(
                pageCount(),
                pagerItemProvider,
                mainAxisAvailableSize,
                beforeContentPadding,
                afterContentPadding,
                pageSpacingInPixels,
                currentPage,
                currentPageOffset,
                contentConstraints,
                orientation,
                verticalAlignment,
                horizontalAlignment,
                reverseLayout,
                visualPageOffset,
                pageAvailableSize,
                beyondViewportPageCount,
                pinnedPages,
                snapPosition,
                state.placementScopeInvalidator,
                coroutineScope,
                { width, height, placement ->
                    layout(
                        containerConstraints.constrainWidth(width + totalHorizontalPadding),
                        containerConstraints.constrainHeight(height + totalVerticalPadding),
                        emptyMap(),
                        placement
                    )
                },
                measureCache
            )
            state.applyMeasureResult(measureResult, isLookingAhead = isLookingAhead)
            return measureResult
        }
    }
}
