/*
 * Builds the bet history screen. The view model's paged bet flow is collected into LazyPagingItems
 * and shown in a LazyColumn inside a pull-to-refresh box, whose refresh calls refreshLocalBets.
 * Every row is drawn by one shared HistoryBetsItemContent. The view model handlers reach it under
 * new names: the retrieve handler becomes onStatusClick and the barcode handler becomes
 * onBetClick.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import gr.dorberen.store.ui.powerspinlobby.bets.history.PowerspinHistoryBetsViewModel

@Composable
private fun PowerspinHistoryBetsContent(
    items: LazyPagingItems<PowerspinMyBetUiModel>,
    onRetrieveClick: (PowerspinMyBetUiModel) -> Unit,
    onViewBarcodeClick: (PowerspinMyBetUiModel) -> Unit,
    onReplayClick: (String, PowerspinMyBetUiModel) -> Unit,
) {
    LazyColumn {
        populateList(
            pagingItems = items,
            onBetClick = onViewBarcodeClick,
            onReplayClick = onReplayClick,
            onStatusClick = onRetrieveClick,
        )
    }
}

private fun LazyListScope.populateList(
    pagingItems: LazyPagingItems<PowerspinMyBetUiModel>,
    onBetClick: (PowerspinMyBetUiModel) -> Unit,
    onReplayClick: (String, PowerspinMyBetUiModel) -> Unit,
    onStatusClick: (PowerspinMyBetUiModel) -> Unit,
) {
    // A single instance serves every row, because the rows differ only by the index passed to
    // Content.
    val itemContent = HistoryBetsItemContent(
        items = pagingItems,
        onBetClick = onBetClick,
        onReplayClick = onReplayClick,
        onStatusClick = onStatusClick,
    )
    // Adds one lazy item per slot and passes the index through, so Content can look at item 0 and
    // the item before.
    items(pagingItems.itemCount) {
        itemContent.Content(index = it)
    }
    // The check uses the snapshot of present items, so the register-a-bet message also shows
    // before the first page has arrived.
    if (pagingItems.itemSnapshotList.isEmpty()) {
        item { EmptyStateMessage(stringResource(R.string.PlsRegisterBet)) }
    }
}

@Composable
fun PowerspinHistoryBetsScreen(viewModel: PowerspinHistoryBetsViewModel) {
    val items = viewModel.betsFlow.collectAsLazyPagingItems()
    val isRefreshing = viewModel.loading.collectAsState()
    // isRefreshing is passed as the State object, not its current value.
    AdvancedPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.refreshLocalBets() },
        content = {
            PowerspinHistoryBetsContent(
                items = items,
                onRetrieveClick = viewModel::handleRetrieveBetClick,
                onViewBarcodeClick = viewModel::showBarcode,
                onReplayClick = viewModel::handleReplayBetClick,
            )
        },
    )
}
