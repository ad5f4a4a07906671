/*
 * Builds the draw details screen as one column: a toolbar, a live-draw countdown item and a
 * details body. The body observes the view model's drawDetailsState LiveData and renders nothing
 * until it holds a value. Toolbar and countdown clicks go straight to the caller's callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.ui.fireblaze.draw.viewmodel.FireblazePastDrawsViewModel

@Composable
private fun FireblazeDrawDetailsContent(
    viewModel: FireblazePastDrawsViewModel
) {
    // observeAsState yields null before the LiveData's first emission, so the early return leaves
    // the body empty until then; it recomposes on each later change.
    val uiState by viewModel.drawDetailsState.observeAsState()
    val drawDetailsUiState = uiState ?: return

    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // Paints a white background behind the title and the details.
                    drawRect(color = Color.White)
                }
        ) {
            // The title row takes its color, id, date and time from the same state object that
            // feeds the details below, so both always show the same draw.
            PastDrawDetailsTitleItem(
                colorRes = drawDetailsUiState.drawDetails.colorRes,
                drawId = drawDetailsUiState.drawId,
                drawDate = drawDetailsUiState.drawDate,
                drawTime = drawDetailsUiState.drawTime
            )
            DrawDetailsContent(
                item = drawDetailsUiState,
                onClick = { category ->

                }
            )
        }
    }
}

@Composable
fun FireblazeDrawDetailsScreen(
    viewModel: FireblazePastDrawsViewModel,
    modifier: Modifier = Modifier,
    toolbarUiState: ToolbarUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        EurojackpotToolbar(
            title = fireblazeTitleToolbarUiState(R.string.drawDetailsTitle),
            uiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked
        )
        // Countdown values come only from fireblazeCountdownUiState, so this item changes only
        // when the caller passes a new state.
        gameDrawItem(
            betsCount = fireblazeCountdownUiState.bets,
            minutes = fireblazeCountdownUiState.minutes,
            seconds = fireblazeCountdownUiState.seconds,
            themeUiState = fireblazeCountdownUiState.themeUiState,
            onClick = onLiveDrawClicked
        )

        FireblazeDrawDetailsContent(viewModel = viewModel)
    }
}
