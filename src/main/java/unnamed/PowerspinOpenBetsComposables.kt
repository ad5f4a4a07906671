/*
 * Shows a pull-to-refresh list of open bets from a view model, or an empty-state message when
 * there are none. The screen observes bets as LiveData and loading as a state flow. It passes the
 * refresh and click handlers down to stateless content.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import gr.dorberen.store.ui.powerspinlobby.bets.open.PowerspinOpenBetsViewModel

@Composable
fun PowerspinOpenBetsScreen(
    viewModel: PowerspinOpenBetsViewModel
) {
    val localBets by viewModel.bets.observeAsState()

    // The State object itself is passed to the refresh box, not its unwrapped value.
    val isLoading = viewModel.isLoading.collectAsState()

    AdvancedPullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = viewModel::refreshLocalBets,
        content = {
            PowerspinOpenBetsContent(localBets, viewModel::onBetClicked)
        }
    )
}

@Composable
private fun PowerspinOpenBetsContent(
    localBets: List<PowerspinMyBetUiModel>?,
    onViewBarcode: (PowerspinMyBetUiModel) -> Unit
) {
    // The empty message covers both null, before LiveData emits, and an empty list.
    if (!localBets.isNullOrEmpty()) {
        LazyColumn {
            items(
                items = localBets,
                key = { item -> item.id },
                contentType = { null },
            ) { item ->
                PowerspinLatestBetItemContent(
                    latestBet = item,
                    onSecondBetClick = onViewBarcode
                )
                Divider(color = appColors().divider)
            }
        }
    } else {
        EmptyStateMessage(
            stringResource(id = R.string.ql),
        )
    }
}
