/*
 * Draws a pager's page indicator: a row of clipped, colored boxes, one per page. The box whose
 * index equals currentPage takes the active color. pageCount and currentPage are read during
 * composition, so the row redraws as they change.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * A row of [dotSize]-wide, [indicatorWidth]-thick segments, one per page, the current page's in
 * [activeColor].
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    activeColor: Color,
    inactiveColor: Color,
    modifier: Modifier = Modifier,
    dotSize: Dp,
    spacing: Dp,
    indicatorWidth: Dp,
    indicatorShape: Shape,
) {
    // spacedBy puts spacing only between boxes, not before the first or after the last.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // With zero pages the row is empty. With three pages and currentPage 1, only the middle
        // box is active.
        repeat(pagerState.pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(width = dotSize, height = indicatorWidth)
                    .clip(indicatorShape)
                    .background(if (page == pagerState.currentPage) activeColor else inactiveColor)
            )
        }
    }
}
