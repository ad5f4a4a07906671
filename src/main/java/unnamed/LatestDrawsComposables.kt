/*
 * LatestDrawsScreen observes the view model's draws LiveData and isLoading state, wraps the
 * content in a pull-to-refresh box that calls reload, and forwards item clicks to onDrawClicked.
 * LatestDrawsContent shows nothing, an empty view or a lazy list depending on the draws value.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import gr.dorberen.store.ui.draws.latest.LatestDrawsViewModel

@Composable
private fun LatestDrawsContent(draws: List<DrawUiItem>?, onItemClick: (DrawUiItem) -> Unit) {
    when {
        // A null list means draws has not emitted yet, since observeAsState starts at null, so
        // nothing is shown rather than the empty view.
        draws == null -> {}
        draws.isEmpty() -> LatestDrawsEmptyView()
        else -> LatestDrawsList(draws = draws, onItemClick = { item -> onItemClick(item) })
    }
}

@Composable
private fun LatestDrawsList(draws: List<DrawUiItem>, onItemClick: (DrawUiItem) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(Dimensions.size2),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        content = {
            latestDrawsListContent(draws, onItemClick)
        },
    )
}

private fun LazyListScope.latestDrawsListContent(
    items: List<DrawUiItem>,
    onItemClick: (DrawUiItem) -> Unit,
) {
    // Keys by uniqueId so Compose keeps item state attached to the right draw when the list
    // changes; duplicate ids would make the LazyColumn throw.
    items(
        count = items.size,
        key = { index -> items[index].uniqueId },
        contentType = { _ -> null },
    ) { index ->
        val item = items[index]
        // The item is captured per row, so the click reports the draw at that position.
        PastDrawItem(item = item, onClick = { onItemClick(item) })
    }
}


@Composable
fun LatestDrawsScreen(viewModel: LatestDrawsViewModel) {
    val drawsState = viewModel.draws.observeAsState(null)
    val isLoadingFlow = viewModel.isLoading.collectAsState()

    // The indicator follows isLoading, and a pull calls reload.
    AdvancedPullToRefreshBox(
        isRefreshing = isLoadingFlow,
        onRefresh = viewModel::reload,
        content = {
            LatestDrawsContent(drawsState.toDraws(), onItemClick = { draw ->
                viewModel.onDrawClicked(draw)
            })
        }
    )
}


private fun State<List<DrawUiItem>?>.toDraws(): List<DrawUiItem>? {
    return this.value
}
