/*
 * Compose screen for past Powerspin draws. It observes the view model's loading flag and filter
 * data as state and hands both to PastDrawsContent, with the paged draws and callbacks bound to
 * view model methods.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.paging.compose.collectAsLazyPagingItems
import gr.dorberen.store.ui.draws.general.DrawsViewModel

@Composable
fun PowerspinPastDrawsScreen(viewModel: DrawsViewModel) {

    val loading = viewModel.loading.observeAsState()
    val data = viewModel.drawsList.observeAsState()

    // Paging items are collected only while loading is true; otherwise null is passed, and
    // PastDrawsContent receives no paged list.
    val pastDrawsFlow =
        if (loading.value == true) viewModel.pastDrawsFlow.collectAsLazyPagingItems() else null

    PastDrawsContent(
        loadingState = viewModel.loadingStateFlow,
        onBoundsReady = viewModel::refreshPastDraws,
        filtersState = data.value,
        pastDrawsFlow = pastDrawsFlow,
        openDetailsCallback = viewModel::onPowerspinPastDrawItemClicked,
        idFilterCallback = viewModel::onSearchDrawByIdClicked,
        idSortCallback = viewModel::onClearDrawIdClicked,
        dateFilterCallback = viewModel::onDateSelected,
        dateSortCallback = viewModel::onClearDrawDateClicked,
    )

}
