/*
 * Builds a live-stats header row and its expandable body. LiveStatsToggle draws a graph icon and
 * an arrow that turns 180 degrees while expanded. Tapping the row only reports the wanted new
 * state through showContent, so the caller owns expanded and must pass it back for the arrow to
 * move. LiveStatsContent builds tracker HTML for one event and shows it in an inline LiveTracker.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun LiveStatsToggle(iconColor: Color, showContent: (Boolean) -> Unit, disabled: Boolean = false, expanded: Boolean = false, grayLine: Color = Color.LightGray) {
    // Animates toward 180 when expanded and 0 otherwise, so each toggle turns the arrow smoothly
    // instead of snapping; the label only names the animation.
    val graphicsLayerManager by animateFloatAsState(targetValue = when (expanded) {
        true -> 180f
        else -> 0f
    }, label = "LiveStatsToggleRotationState")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clicks are off while disabled is true; otherwise a tap sends the negated current value,
        // so expanded=false sends true, and nothing changes until the caller recomposes with the
        // new value.
        Row(
            modifier = Modifier.clickable(enabled = disabled.not()) {
                showContent(expanded.not())
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both icons share the iconColor tint and the same disabledState modifier fed with
            // disabled and grayLine.
            Image(
                modifier = Modifier.size(12.dp)
                    .disabledState(unselectedLocalTextPlaceholder = disabled, selectedIcon = grayLine),
                colorFilter = ColorFilter.tint(iconColor),
                painter = painterResource(id = IconResources.liveStatsGraph),
                contentDescription = "LiveStatsGraphIcon",
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The angle is read inside the graphicsLayer block, so the rotation is applied at the
            // layer and does not change the arrow's 8dp layout width.
            Image(
                modifier = Modifier
                    .width(8.dp)
                    .graphicsLayer { rotationZ = graphicsLayerManager }
                    .disabledState(unselectedLocalTextPlaceholder = disabled, selectedIcon = grayLine),
                colorFilter = ColorFilter.tint(iconColor),
                painter = painterResource(id = IconResources.expandArrow),
                contentDescription = "LiveStatsExpandIcon",
            )
        }
    }
}

@Composable
internal fun LiveStatsContent(id: String, language: String, trackerAndStatsState: ViewVisibility) {
    // Resources come from the current composition's Context and go to the HTML builder with the
    // event id, language and visibility state.
    val resources = LocalContext.current.resources
    // The HTML is built directly during composition, not remembered, so every recomposition of
    // this composable rebuilds the page string.
    LiveTracker(
        model = LiveTrackerModel(htmlData = TrackerPageBuilder.buildTrackerHtml(includeStyle = true, trackerAndStatsState = trackerAndStatsState, localResources = resources, eventId = id, defaultLanguage = language)),
        isFullScreen = false,
    )
}
