/*
 * Lays out the Eurojackpot draw details screen: a toolbar at the top, an optional jackpot timer
 * banner, then the draw details observed from the view model. The three callbacks are passed on to
 * the toolbar. Category clicks go back to the view model's selectCategory.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.ui.eurojackpot.draw.viewmodel.EurojackpotPastDrawsViewModel

@Composable
fun EurojackpotDrawDetailsScreen(
    viewModel: EurojackpotPastDrawsViewModel,
    toolbarUiState: ToolbarUiState,
    bannerUiState: State<JackpotBannerState?>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        EurojackpotToolbar(
            title = getEurojackpotTitleToolbarUiState(ResourceIds.drawDetailsTitle),
            uiState = toolbarUiState,
            onBackClicked = { onBackClicked() },
            onBluetoothClicked = { onBluetoothClicked() },
            onTopUpClicked = { onTopUpClicked() },
        )
        // The banner is drawn only for a Timer state; null or any other state leaves it out.
        if (bannerUiState.value != null && bannerUiState.value is JackpotBannerState.Timer) {
            lobbyBannerItem(
                modifier = Modifier.background(ColorPalette.surface),
                state = bannerUiState,
            )
        }
        EurojackpotDrawDetailsContent(viewModel = viewModel)
    }
}

@Composable
private fun EurojackpotDrawDetailsContent(viewModel: EurojackpotPastDrawsViewModel) {
    // observeAsState gives null until the LiveData has a value, and it recomposes on each new
    // value.
    val drawDetailsState by viewModel.drawDetailsState.observeAsState()

    // While the state is null, nothing is drawn below the toolbar.
    if (drawDetailsState != null) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBehind {
                        // Paints black across the column's whole area behind the details, using
                        // drawRoundRect's default size.
                        drawRoundRect(Color.Black)
                    },
            ) {
                DrawDetailsContent(
                    item = drawDetailsState!!,
                    onClick = viewModel::selectCategory,
                )
            }
        }
    }
}
