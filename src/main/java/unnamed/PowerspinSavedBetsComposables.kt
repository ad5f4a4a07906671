/*
 * Shows saved Powerspin bets as a pull-to-refresh list in which each bet can be placed or swiped
 * away. The public screen reads the saved bets and the loading flag from the view model and hands
 * the list to the private content composable. That composable renders either an empty-state
 * message or one row per bet. Each row's button and swipe action call back into the view model
 * with the chosen bet.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.powerspinlobby.bets.saved.PowerspinSavedBetsViewModel
import gr.dorberen.store.ui.powerspinlobby.bets.saved.model.PowerspinSavedBetUiItem

@Composable
private fun PowerspinSavedBetsContent(
    bets: List<PowerspinSavedBetUiItem>?,
    onPlaceBet: (String, PowerspinSavedBetUiItem) -> Unit,
    onDelete: (PowerspinSavedBetUiItem) -> Unit,
) {
    // A null list, as given before the first emission, and an empty list both show the empty-state
    // message instead of the list.
    if (bets.isNullOrEmpty()) {
        EmptyStateMessage(stringResource(R.string.ul))
    } else {
        LazyColumn {
            // Rows are keyed by the bet's uiModel id, so a row's swipe state stays with its bet
            // when the list changes. LazyColumn requires these ids to be unique.
            items(
                count = bets.size,
                key = { i -> bets[i].uiModel.id },
                contentType = { null },
            ) { i ->
                val bet = bets[i]
                // The delete lambda captures this row's bet, so a dismissed row reports its own
                // item and not one at the same index later.
                SwipeToDismissItem(false, onDelete = { onDelete(bet) }, background = {}) {
                    Column(
                        modifier = Modifier.background(appColors().surface),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        PowerspinLatestBetItemContent(bet.uiModel, true, false, true, false)
                        // The label is a formatted resource string that includes the bet cost in
                        // euros.
                        val buttonText = stringResource(R.string.vl, bet.uiModel.cost.formatAmountWithEuro())
                        FilledButton(
                            label = buttonText,
                            onClicked = { onPlaceBet("POWERSPIN_SAVED_BETS_PLACE_BET_RESULT", bet) },
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = Dimensions.size2),
                            textStyle = MaterialTheme.typography.bodyLarge,
                            fontSize = 14.sp,
                            maxLines = 1,
                            textColor = getAppColors().textColor,
                        )
                        HorizontalDivider(color = appColors().divider)
                    }
                }
            }
        }
    }
}

@Composable
fun PowerspinSavedBetsScreen(viewModel: PowerspinSavedBetsViewModel) {
    // observeAsState is called without an initial value, so bets is null until the saved-bets
    // LiveData emits.
    val bets by viewModel.savedBets.observeAsState()
    val isRefreshing = viewModel.isLoading.collectAsState()
    AdvancedPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.refreshLocalBets() },
    ) {
        PowerspinSavedBetsContent(
            bets = bets,
            onPlaceBet = viewModel::onPlaceBetClicked,
            onDelete = viewModel::deleteSavedBet,
        )
    }
}
