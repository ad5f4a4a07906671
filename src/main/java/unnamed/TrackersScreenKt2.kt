/*
 * Builds a full-screen trackers page with a titled top bar, a scrolling description that fills the
 * remaining height, and a three-button footer whose callbacks come from the current
 * TrackersUiState.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
private fun TrackersActionsItem(
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit
) {
    // Maps the three actions onto the footer's left, right and bottom buttons, each with its own
    // label resource.
    TrackersFooter(
        leftText = R.string.trackersFirstAction,
        rightText = R.string.trackersSecondAction,
        archiveResultsText = R.string.trackersThirdAction,
        leftBtn = onFirst,
        rightBtn = onSecond,
        bottomBtn = onThird,
    )
}

@Composable
private fun TrackersContent(modifier: Modifier = Modifier) {
    // Scrolls vertically, so a long description stays reachable within the height the caller gives
    // it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(Dimensions.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        val regularTheme = getAppColors()

        Text(
            text = stringResource(R.string.trackersDescription),
            color = regularTheme.textColor,
            fontSize = 16.sp,
            style = AppTheme.typography.body
        )

    }
}

@Composable
fun TrackersScreen(
    uiState: State<TrackersUiState>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        centerTopBar(stringResource(id = R.string.trackersTitle))

        // weight(1f) gives the content all the height left after the top bar and footer, which
        // keeps the footer at the bottom.
        TrackersContent(
            modifier = Modifier.weight(1f)
        )

        // Reading uiState.value here ties recomposition to state changes; first maps to reject,
        // second to accept and third to manual adjust.
        TrackersActionsItem(
            onFirst = uiState.value.rejectTrackersClicked,
            onSecond = uiState.value.acceptTrackersClicked,
            onThird = uiState.value.manualAdjustTrackersClicked
        )
    }
}
