/*
 * Renders a full-width bar with a group of tab icons on the left and an alert toggle pushed to the
 * right by SpaceBetween. It holds no state of its own. Which icon looks selected comes from
 * tabButtonsModel, and clicks only report the chosen tab or the requested alert state, so the
 * caller must update the model for the display to change.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * backgroundColor, shape and elevation apply to every tab icon. The alert icon shares the shape
 * and elevation but always uses a transparent background.
 */
@Composable
internal fun LiveTabButtons(
    tabButtonsModel: TabButtonsModel,
    onTabSelected: (TrackerTab) -> Unit,
    onAlertClick: (isAlertOn: Boolean) -> Unit,
    showStreamingTab: Boolean = false,
    showMatchTrackerAndStatsTabs: Boolean,
    backgroundColor: Color = SelectableIconDefaults.localUnselectedBackgroundColor,
    shape: Shape = SelectableIconDefaults.localButtonShape,
    elevation: Dp = SelectableIconDefaults.localButtonElevation,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A single flag gates both the match tracker and the stats icons, so they appear or
            // disappear together, with the streaming icon between them when it is shown.
            if (showMatchTrackerAndStatsTabs) {
                SelectableIcon(
                    isSelected = tabButtonsModel.selectedTab == TrackerTab.MATCH_TRACKER,
                    onClick = {
                        onTabSelected(TrackerTab.MATCH_TRACKER)
                    },
                    selectedIcon = R.drawable.ic_candle_light_on,
                    unselectedIcon = R.drawable.ic_candle_light_off,
                    shape = shape,
                    backgroundColor = backgroundColor,
                    elevation = elevation,
                )
            }
            // Streaming is hidden by default. With both flags false the left group is empty, and
            // only the alert icon is drawn, if it is visible.
            if (showStreamingTab) {
                SelectableIcon(
                    isSelected = tabButtonsModel.selectedTab == TrackerTab.STREAMING,
                    onClick = {
                        onTabSelected(TrackerTab.STREAMING)
                    },
                    selectedIcon = R.drawable.ic_stream_on,
                    unselectedIcon = R.drawable.ic_stream_off,
                    shape = shape,
                    backgroundColor = backgroundColor,
                    elevation = elevation,
                )
            }
            if (showMatchTrackerAndStatsTabs) {
                SelectableIcon(
                    isSelected = tabButtonsModel.selectedTab == TrackerTab.STATS,
                    onClick = {
                        onTabSelected(TrackerTab.STATS)
                    },
                    selectedIcon = R.drawable.ic_stats_on,
                    unselectedIcon = R.drawable.ic_stats_off,
                    shape = shape, backgroundColor = backgroundColor,
                    elevation = elevation,
                )
            }
        }

        // isAlertVisible controls only whether the icon is present. isAlertOn decides which
        // drawable is shown.
        if (tabButtonsModel.isAlertVisible) {
            // The click passes the inverse of the current isAlertOn, so onAlertClick receives the
            // requested new state rather than the current one.
            SelectableIcon(
                isSelected = tabButtonsModel.isAlertOn,
                onClick = {
                    onAlertClick(!tabButtonsModel.isAlertOn)
                },
                selectedIcon = R.drawable.ic_alert_on,
                unselectedIcon = R.drawable.ic_alert_off,
                shape = shape, backgroundColor = Color.Transparent,
                elevation = elevation,
            )
        }
    }
}
