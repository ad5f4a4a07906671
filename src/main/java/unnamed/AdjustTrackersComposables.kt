/*
 * Builds the tracker-settings screen as one column: a top bar, a scrollable middle section and a
 * footer. Every part reads its callbacks and switch states from the same AdjustTrackersUiState
 * holder, so a new value in that State recomposes the readers. The middle section lists three
 * tracker categories, each with a label, a switch and a description.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun AdjustTrackersScreen(uiState: State<AdjustTrackersUiState>){
    Column(
        modifier = Modifier
            .screenPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back icon on the left calls onBackClicked from the current state value.
        centerTopBar(
            title = stringResource(R.string.adjustTrackersTitle),
            modifier = Modifier
                .padding(
                    horizontal = Dimensions.size2
                ),
            leftIcon = R.drawable.topBarIcon,
            onLeftClick = uiState.value.onBackClicked,
        )
        // weight(1f) gives the content all the height left between the top bar and the footer, so
        // the footer stays at the bottom and only the middle part scrolls.
        TrackersContent(
            uiState = uiState,
            modifier = Modifier
                .weight(1f)
        )
        TrackersActionsItem(uiState = uiState)
    }
}

@Composable
private fun TrackersActionsItem(uiState: State<AdjustTrackersUiState>){
    // The save label pairs with the left button and onSaveSelectionsClicked, the accept label with
    // the right button and onAcceptTrackersClicked, and the bottom button calls onInfoClicked.
    TrackersFooter(
        leftText = R.string.trackersSaveLabel,
        rightText = R.string.trackersAcceptLabel,
        archiveResultsText = R.string.trackersResetLabel,
        leftBtn = uiState.value.onSaveSelectionsClicked,
        rightBtn = uiState.value.onAcceptTrackersClicked,
        bottomBtn = uiState.value.onInfoClicked,
    )
}

@Composable
private fun TrackersContent(
    uiState: State<AdjustTrackersUiState>,
    modifier: Modifier = Modifier
){
    // Scroll is applied before padding, so the size32 padding lies inside the scrolled area and
    // moves with the rows; size128 spacing separates each row and divider.
    Column(
        modifier = modifier
            .verticalScroll(
                state = rememberScrollState()
            )
            .padding(Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size128),
        horizontalAlignment = Alignment.Start
    ){
        // Rows appear in a fixed order (mandatory, performance, targeting), and each gets its own
        // SwitchState and change callback.
        TrackersRow(
            labelRes = R.string.mandatoryTrackersTitle,
            text = stringResource(id = R.string.mandatoryTrackersDescription),
            state = uiState.value.mandatoryTrackersState,
            onCheckedChange = uiState.value.onMandatoryTrackersChanged,
        )
        HorizontalDivider()
        TrackersRow(
            labelRes = R.string.performanceTrackersTitle,
            text = stringResource(id = R.string.performanceTrackersDescription),
            state = uiState.value.performanceTrackersState,
            onCheckedChange = uiState.value.onPerformanceTrackersChanged,
        )
        HorizontalDivider()
        TrackersRow(
            labelRes = R.string.targetingTrackersTitle,
            text = stringResource(id = R.string.targetingTrackersDescription),
            state = uiState.value.targetingTrackersState,
            onCheckedChange = uiState.value.onTargetingTrackersChanged,
            )
    }
}

@Composable
private fun TrackersRow(
    labelRes:Int,
    text:String,
    state:State<SwitchState>,
    onCheckedChange: (Boolean)->Unit
){
    // A disabled row gets the backgroundDisabled fill behind its label and switch, and a
    // textDisabled label; an enabled row has a transparent background and a textPrimary label.
    val backgroudColor = if (state.value.isEnabled) Color.Transparent else appColors().backgroundDisabled
    val textColor = if (state.value.isEnabled) appColors().textPrimary else appColors().textDisabled
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = backgroudColor,
                    shape = MaterialTheme.shapes.medium
                 )
                .padding(horizontal = Dimensions.size6),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                text = stringResource(labelRes),
                color = textColor,
                style = MaterialTheme.typography.bodyLarge,
                fontSize = 16.sp
            )
            // rememberUpdatedState wraps the current isChecked and isEnabled into the State
            // objects AppSwitch takes, refreshed on each recomposition; toggles go straight to
            // onCheckedChange.
            AppSwitch(
                checked = rememberUpdatedState(state.value.isChecked),
                onCheckedChange = onCheckedChange,
                enabled = rememberUpdatedState(state.value.isEnabled),
            )
        }
        // The description keeps textPrimary even when the row is disabled.
        Text(
            text = text,
            color = appColors().textPrimary,
            style = MaterialTheme.typography.bodySmall,
            fontSize = 13.sp
        )
    }
}
