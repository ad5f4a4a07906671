/*
 * Builds a ScrollAdapter over a PagerScrollState and delegates pixel conversion to the given
 * converter. Pixel offsets are turned into page positions using the page size plus spacing. The
 * current page is taken as the index of the last visible page.
 */
package unnamed

import kotlin.math.roundToInt

fun createScrollAdapter(state: PagerScrollState, pixelConverter: PixelConverter): ScrollAdapter {
    return object : ScrollAdapter, PixelConverter by pixelConverter {
        override fun getItemCount() = state.pageCount()
        override fun getCurrentPageIndex() = state.layoutInfo().visiblePagesInfo().last().index
        override fun scrollToPage(page: Int, offsetPixels: Int) {
            // Turns the pixel offset into a fraction of one page span before jumping.
            val scrollOffset = offsetPixels.toFloat() / state.pageSizeWithSpacing()
            state.jumpToPage(page, scrollOffset, true)
        }

        /**
         * Gives the pixel distance from the current position to the target. For example, with span
         * 100, current page 2 at fraction 0.25, and target page 4 at offset 10, the result is 200
         * - 25 + 10 = 185, before clamping.
         */
        override fun calculateScrollOffset(page: Int, requestedOffsetPixels: Int): Int {
            val pageSpan = state.pageSizeWithSpacing()
            val offsetForPage = (page - state.currentPage()) * pageSpan
            val offsetWithinPage = state.currentPageOffsetFraction() * pageSpan
            val rawOffset = (offsetForPage - offsetWithinPage + requestedOffsetPixels).roundToInt()

            // Keep the target inside the scrollable range, then make it relative to the current position
            val clampedOffset = (absoluteScrollOffset(state) + rawOffset)
                .coerceIn(state.minScrollOffset(), state.maxScrollOffset())

            return (clampedOffset - absoluteScrollOffset(state)).toInt()
        }

        override fun getStartPadding() = state.startPadding()
        override fun getEndPadding() = state.endPadding()
    }
}
