/*
 * Default tab row pieces: a faint divider, a solid indicator bar and a modifier that slides and
 * resizes the indicator to match the selected tab. The modifier animates the tab's left edge and
 * width over 250 ms. It then places the indicator bottom-start within the full row width, so its
 * offset is measured from the row's left edge.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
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

    private val dividerThickness = 1.dp
    private val indicatorHeight = 2.dp
    val tabHeight = 52.dp

    @Composable
    fun Divider(
        modifier: Modifier = Modifier,
        thickness: Dp = dividerThickness,
        color: Color = LocalThemeColors.current.contentColor.copy(alpha = 0.12f)
    ) {
        androidx.compose.material.Divider(
            modifier = modifier,
            color = color,
            thickness = thickness
        )
    }

    @Composable
    fun Indicator(
        modifier: Modifier = Modifier,
        height: Dp = indicatorHeight,
        color: Color = LocalThemeColors.current.contentColor
    ) {
        Spacer(
            modifier
                .fillMaxWidth()
                .height(height)
                .background(color)
        )
    }

    /**
     * Expects currentTabPosition to describe the selected tab; each change to it retargets both
     * animations from their current values, so the indicator glides instead of jumping.
     */
    fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition2): Modifier =
        composed(
            inspectorInfo = debugInspectorInfo {
                name = "tabIndicatorOffset"
                value = currentTabPosition
            }
        ) {
            val indicatorWidth by animateDpAsState(
                targetValue = currentTabPosition.width,
                animationSpec = tween(
                    250,
                    easing = FastOutSlowInEasing
                )
            )
            val indicatorOffset by animateDpAsState(
                targetValue = currentTabPosition.left,
                animationSpec = tween(
                    250,
                    easing = FastOutSlowInEasing
                )
            )
            // wrapContentSize(BottomStart) lets the narrower width take effect inside the
            // full-width bounds, pinned to the bottom-left corner; offset then shifts it by the
            // animated left edge, so a left of 96.dp moves it 96.dp to the right.
            fillMaxWidth()
                .wrapContentSize(Alignment.BottomStart)
                .offset { IntOffset(x = indicatorOffset.roundToPx(), y = 0) }
                .width(indicatorWidth)
        }
}
