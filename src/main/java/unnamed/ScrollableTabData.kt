/*
 * Scrolls a horizontal tab row so that the selected tab sits centred in the viewport, within the
 * row's scroll range. After each layout, the caller passes the tab positions and the selected
 * index to onLaidOut. That call compares the index with the last one it stored. Only when the
 * index changes does it launch an animated scroll on the shared scope to the offset computed from
 * the tab positions.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    private var selectedTab: Int? = null

    private fun TabPosition2.calculateTabOffset(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition2>
    ): Int = with(density) {
        // Example: last right 1000px, edge 0, viewport 400 gives visibleWidth 400; a tab at left
        // 500, width 100 gives 500 - (200 - 50) = 350, clamped to 0..600.
        val totalTabRowWidth =
            tabPositions.last().right.roundToPx() + edgeOffset
        val visibleWidth = scrollState.viewportSize
        val tabOffset = left.roundToPx()
        val scrollerCenter = visibleWidth / 2
        val tabWidth = width.roundToPx()
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
        // This is the maximum scroll. Clamping it to 0 keeps the range valid for a row narrower
        // than the viewport, where coerceIn would otherwise throw on a negative maximum.
        val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)
        centeredTabOffset.coerceIn(0, availableSpace)
    }

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition2>,
        selectedTab: Int
    ) {
        // Scrolling only when the selection changes leaves manual scrolling alone on re-layouts
        // that keep the same tab.
        if (this.selectedTab == null || this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab
            // An out-of-range index scrolls nothing.
            tabPositions.getOrNull(selectedTab)?.let {
                // Scrolling to the center of the tab
                val tabOffset = it.calculateTabOffset(density, edgeOffset, tabPositions)
                // No animation is launched when the row is already at the target offset.
                if (scrollState.value != tabOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            value = tabOffset,
                            animationSpec = tabScrollAnimationSpec
                        )
                    }
                }
            }
        }
    }
}
