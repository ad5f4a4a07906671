package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
    // A null list, before the LiveData has emitted, shows the same empty view as an empty list.
    if (bets.isNullOrEmpty()) {
        PowerspinBetsEmptyView(stringResource(StringRes.ul))
    } else {
        LazyColumn {
            // Keys come from the bet id so swipe state stays with its bet when rows are removed;
            // two bets with the same id would make LazyColumn throw.
            items(
                count = bets.size,
                key = { i -> bets[i].bet.id },
                contentType = { null },
            ) { i ->
                val bet = bets[i]
                // The delete lambda captures this row's bet, so a swipe removes the item shown
                // rather than whatever index it now holds.
                SwipeToDeleteBox(onDelete = { onDelete(bet) }) {
                    Column(
                        modifier = Modifier.background(ColorKt2.b.h()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        PowerspinLatestBetItemContent(bet.bet, true, false, true, false, 0L, null, null, null)
                        val buttonText = stringResource(StringRes.vl, bet.bet.amount.formatAmountWithEuro())
                        FilledButton(
                            text = buttonText,
                            onClick = { onPlaceBet("POWERSPIN_SAVED_BETS_PLACE_BET_RESULT", bet) },
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = Dimensions.size2),
                            textStyle = MaterialTheme.typography.bodyLarge,
                            textSize = 14.sp,
                            maxLines = 1,
                            contentColor = getAppColors().textColor,
                        )
                        HorizontalDivider(color = ColorPalette.g())
                    }
                }
            }
        }
    }
}

@Composable
fun PowerspinSavedBetsScreen(viewModel: PowerspinSavedBetsViewModel) {
    val bets by viewModel.bets().observeAsState()
    // The State itself is passed rather than its value, so the refresh box reads it without this
    // screen recomposing.
    val isRefreshing = viewModel.refreshing().collectAsState()
    AdvancedPullToRefreshBox(
        refreshing = isRefreshing,
        onRefresh = { viewModel.refreshLocalBets() },
    ) {
        PowerspinSavedBetsContent(
            bets = bets,
            onPlaceBet = viewModel::onPlaceBetClicked,
            onDelete = viewModel::deleteSavedBet,
        )
    }
}
