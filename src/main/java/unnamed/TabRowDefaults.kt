package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

object TabRowDefaults {
    val primaryContainerColor: Color
        @Composable
        get() = F60.j(gU3.a.d())

    val primaryContentColor: Color @Composable get() = F60.j(gU3.a.c())

    val secondaryContainerColor: Color
        @Composable
        get() = F60.j(Ox4.a.b())

    val secondaryContentColor: Color
        @Composable
        get() = F60.j(Ox4.a.a())

    /**
     * Indicator drawn as a full-width bar.
     *
     * @param modifier modifier that will be applied to the indicator
     * @param height height of the indicator
     * @param color color of the indicator
     */
    @Composable
    fun SecondaryIndicator(
        modifier: Modifier = Modifier, height: Dp = gU3.a.b(),
        color: Color = F60.j(gU3.a.a()),
    ) {
        // The bar always spans the full width, so position and width come from the modifier, such
        // as tabIndicatorOffset.
        Box(modifier
            .fillMaxWidth()
            .height(height)
            .background(color))
    }

    private val MinScrollableTabWidth: Dp = 90.dp
    private val ScrollableEdgePadding: Dp = 52.dp

    /**
     * Animates the indicator's width and horizontal offset towards the given tab position.
     *
     * @param currentTabPosition [TabPosition] of the tab that the indicator should be offset to
     */
    fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed(
        inspectorInfo = debugInspectorInfo {
            name = "tabIndicatorOffset"
            value = currentTabPosition
        }
    ) {
        // Width and left offset animate separately with the same spec, so the indicator slides and
        // resizes together when the tab changes.
        val indicatorWidth by animateDpAsState(currentTabPosition.width,
            JZ2.b(IZ2.DefaultSpatial))

        val indicatorOffset by animateDpAsState(currentTabPosition.left,
            JZ2.b(IZ2.DefaultSpatial))

        // wrapContentSize(CenterStart) pins the indicator to the start edge, so the offset counts
        // from the row's left. At density 2, a left of 90.dp shifts it 180 px.
        fillMaxWidth()
            .wrapContentSize(Alignment.CenterStart)
            .offset { IntOffset(indicatorOffset.roundToPx(), 0) }
            .width(indicatorWidth)
    }
}
