package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Scrollable tab row with a line indicator under the selected tab.
 *
 * @param containerColor background of the row
 * @param contentColor color of the indicator
 * @param padding padding applied to the indicator
 * @param tabSpacing height of the indicator
 * @param indicatorColor color of the default divider
 * @param indicatorWidth thickness of the default divider
 * @param indicatorHeight edge padding of the row
 */
@Composable
fun SBScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.tabRowBackground,
    contentColor: Color = LocalContentColor.current,
    padding: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp, bottom = 1.dp),
    tabSpacing: Dp = 1.dp,
    indicatorColor: Color = AppTheme.colors.onSurface,
    indicatorWidth: Dp = 1.dp,
    divider: @Composable () -> Unit = {
        Divider(color = indicatorColor, thickness = indicatorWidth)
    },
    indicatorHeight: Dp = 0.dp,
    tabs: @Composable () -> Unit,
) {
    // selectedTabIndex must be a valid index into the tabs, or the tabPositions lookup throws. The
    // colored line is tabSpacing thick and drawn in contentColor. padding sits outside the line,
    // so with the defaults on a 120dp tab the line is 88dp wide and raised 1dp off the bottom.
    // indicatorHeight is used as the edge padding. A supplied divider replaces the default one
    // built from indicatorColor and indicatorWidth.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        backgroundColor = containerColor,
        edgePadding = indicatorHeight,
        indicator = { tabPositions ->
            Box(
                Modifier
                    .tabIndicatorOffset(tabPositions[selectedTabIndex])
                    .fillMaxWidth()
                    .padding(padding)
                    .height(tabSpacing)
                    .background(contentColor)
            )
        },
        divider = divider,
        tabs = tabs,
    )
}
