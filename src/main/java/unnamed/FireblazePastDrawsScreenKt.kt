/*
 * Renders the past-draws screen as a toolbar, a live-draw countdown item and a white panel of past
 * draws. FireblazePastDrawsScreen unpacks the countdown state and routes each click callback to
 * the matching child. FireblazeDrawsContent reads the view model's loading and list LiveData as
 * Compose state. It then hands them to PastDrawsContent, along with the view model's reload,
 * id-filter and date-filter methods.
 */
package unnamed

import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import gr.dorberen.store.ui.fireblaze.draw.viewmodel.FireblazePastDrawsViewModel

@Composable
private fun FireblazeDrawsContent(
    model: FireblazePastDrawsViewModel,
    onPastDrawItemClicked: (DrawUiItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind { drawRoundRect(color = Color.White) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // observeAsState gives null until the LiveData first emits, so isLoading is Boolean?
            // and the check below treats null the same as false.
            val isLoading = loadingValue(model.loading.observeAsState())
            val drawList = drawsValue(model.drawsList.observeAsState())

            // Paged draws are only collected while loading is true
            val datePickerState = if (isLoading == true) {
                // Calling this only inside the true branch means the paging collector leaves
                // composition as soon as loading turns false.
                model.pastDrawsFlow.collectAsLazyPagingItems()
            } else {
                // Also reached when loading has not emitted yet, so PastDrawsContent gets null
                // paged items and relies on drawList.
                null
            }

            PastDrawsContent(
                isRefreshing = model.loadingStateFlow,
                onRetry = remember(model) { model::reloadDraws },
                onItemClick = onPastDrawItemClicked,
                list = drawList,
                pagedItems = datePickerState,
                onSearchTextChanged = remember(model) { model::setIdFilter },
                onSearchCleared = remember(model) { model::resetIdSort },
                onDateSelected = remember(model) { model::setDateFilter },
                onClearDateClicked = remember(model) { model::resetDateSort }
            )
        }
    }
}

@Composable
fun FireblazePastDrawsScreen(
    viewModel: FireblazePastDrawsViewModel,
    toolbarUiState: ToolbarUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onPastDrawItemClicked: (DrawUiItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Builds the toolbar title state from the string resource before the toolbar is drawn.
        val pastDrawsTitle = fireblazeTitleToolbarUiState(R.string.pastDrawsTitle)
        EurojackpotToolbar(
            title = pastDrawsTitle,
            uiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked
        )

        // Countdown minutes, seconds and bet count come straight from fireblazeCountdownUiState; a
        // tap opens the live draw.
        gameDrawItem(
            themeUiState = fireblazeCountdownUiState.themeUiState,
            minutes = fireblazeCountdownUiState.minutes,
            seconds = fireblazeCountdownUiState.seconds,
            betsCount = fireblazeCountdownUiState.bets,
            onClick = onLiveDrawClicked
        )

        FireblazeDrawsContent(viewModel, onPastDrawItemClicked)
    }
}

/**
 * Reading value here during composition subscribes the caller, so a new LiveData emission triggers
 * recomposition.
 */
private fun loadingValue(loadingState: State<Boolean?>): Boolean? {
    return loadingState.value
}

/**
 * Returns null until the draws LiveData emits a list.
 */
private fun drawsValue(listState: State<List<DrawUiItem>?>): List<DrawUiItem>? {
    return listState.value
}
