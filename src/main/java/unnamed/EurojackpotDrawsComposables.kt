/*
 * Builds the past-draws screen as a vertical stack: a toolbar with back, Bluetooth and top-up
 * callbacks, then a jackpot banner, then the draws content. The content reads the view model's
 * loading flag and draws list as LiveData state. It also collects the paged draws flow. All of
 * this goes to PastDrawsContent. Its search, date and retry callbacks call the view model's
 * filter, reset and reload methods directly.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.collectAsLazyPagingItems
import gr.dorberen.store.ui.eurojackpot.draw.viewmodel.EurojackpotPastDrawsViewModel

@Composable
private fun EurojackpotDrawsContent(
    model: EurojackpotPastDrawsViewModel,
    onPastDrawItemClicked: (DrawUiItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner column paints its background in a drawBehind block. The fill therefore covers
        // the column's full measured size and sits beneath the list.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(
                        color = Color.drawsBackground,
                        topLeft = Offset.Zero,
                        size = size
                    )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // observeAsState gives null until the LiveData first emits, so the flag counts as
            // false until then.
            val loading = model.loading.observeAsState().value ?: false
            // This stays null before the first emission and is passed on unchanged.
            val drawsList = model.drawsList.observeAsState().value
            // Paged draws are only collected while the loading flag is set
            val pickerDates = if (loading) model.pastDrawsFlow.collectAsLazyPagingItems() else null
            // The plain list and the paged items both go to the same content. pagedItems is null
            // whenever loading is false.
            PastDrawsContent(
                isRefreshing = model.loadingStateFlow,
                onRetry = model::reloadDraws,
                list = drawsList,
                pagedItems = pickerDates,
                onItemClick = onPastDrawItemClicked,
                onSearchTextChanged = model::setIdFilter,
                onSearchCleared = model::resetIdSort,
                onDateSelected = model::setDateFilter,
                onClearDateClicked = model::resetDateSort,
            )
        }
    }
}

@Composable
fun EurojackpotDrawsScreen(
    viewModel: EurojackpotPastDrawsViewModel,
    toolbarUiState: ToolbarUiState,
    bannerUiState: State<JackpotBannerState?>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onPastDrawItemClicked: (DrawUiItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title comes from the past-draws string resource and is shared with the toolbar
        // below.
        val title = getEurojackpotTitleToolbarUiState(R.string.pastDrawsTitle)
        EurojackpotToolbar(
            title = title,
            uiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
        )
        // The banner gets its own palette background, separate from the draws area painted below
        // it.
        lobbyBannerItem(
            modifier = Modifier.background(ColorPalette.background()),
            state = bannerUiState,
        )
        EurojackpotDrawsContent(
            model = viewModel,
            onPastDrawItemClicked = onPastDrawItemClicked,
        )
    }
}
