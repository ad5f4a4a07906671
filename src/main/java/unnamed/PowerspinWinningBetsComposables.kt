/*
 * Renders the winning-bets screen from view-model state. The screen composable observes the bets
 * LiveData and the loading flow, wraps the content in a pull-to-refresh box whose refresh calls
 * refreshLocalBets, and sends item and claim clicks back to the view model. The content composable
 * draws a lazy list, adding a date header before the first row and before any row whose day
 * differs from the previous row. It shows an empty-state message when the list is null or empty.
 */
package unnamed

import gr.dorberen.store.ui.powerspinlobby.bets.winning.PowerspinWinningBetsViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun PowerspinWinningBetsScreen(viewModel: PowerspinWinningBetsViewModel) {
    // observeAsState without an initial value yields null until the LiveData emits, so the content
    // shows the empty state until then.
    val list by viewModel.winningBetsLiveData.observeAsState()
    // The State object itself is passed on rather than read here, so the refresh box reads the
    // current loading value on its own.
    val isLoading = viewModel.loadingFlow.collectAsState()

    AdvancedPullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = { viewModel.refreshLocalBets() },
    ) {
        PowerspinWinningBetsContent(
            list = list,
            onItemClick = { viewModel.selectBetItem(it) },
            onClaimClick = { key, item ->
                viewModel.handleClaimBetClick(key, item)
            }
        )
    }

}

@Composable
private fun PowerspinWinningBetsContent(
    list: List<PowerspinMyBetUiModel>?,
    onItemClick: (PowerspinMyBetUiModel) -> Unit = {},
    onClaimClick: (String, PowerspinMyBetUiModel) -> Unit = { _, _ -> },
) {
    if (!list.isNullOrEmpty()) {
        // Rows are keyed by model id, and LazyColumn requires these keys to be unique within the
        // list.
        LazyColumn(
            content = {
                itemsIndexed(
                    items = list,
                    key = { _, m -> m.id },
                ) { id, item ->

                    // A date header is shown for the first item and whenever the day changes
                    if (list[0].id == item.id) {
                        // The time part is dropped so rows on the same day share a section, for
                        // example "05 March, 14:30" becomes "05 March".
                        val sectionDate = item.date.convertDateFormat("dd MMMM, HH:mm", "dd MMMM")
                        DateHeader(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(9f)
                                .padding(start = Dimensions.titleStartPadding),
                            date = sectionDate,
                        )
                        HorizontalDivider(color = appColors().divider)
                    } else {
                        val sectionDate = item.date.convertDateFormat("dd MMMM, HH:mm", "dd MMMM")
                        // Here id is the row's position, not the model id, so list[id - 1] is the
                        // row drawn just above; this branch is not taken for the first row.
                        val prevSectionDate = (list[id - 1].date).convertDateFormat("dd MMMM, HH:mm", "dd MMMM")
                        // The "dd MMMM" pattern carries no year or time, so only day and month
                        // take part in the comparison.
                        val current = sectionDate.parseMillis("dd MMMM")
                        val prev = prevSectionDate.parseMillis("dd MMMM")
                        // Only a different day than the previous item starts a new section;
                        // the same day or a date that fails to parse adds no header.
                        if (current != null && prev != null && current != prev) {
                            DateHeader(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(9f)
                                    .padding(start = Dimensions.titleStartPadding),
                                date = sectionDate,
                            )
                            HorizontalDivider(color = appColors().divider)
                        }
                    }

                    // Three evenly spaced colours put the surface colour at the top, transparent
                    // at the middle and transparent at the bottom, so the tint fades out over the
                    // upper half of each row.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        appColors().surface,
                                        Color.Transparent,
                                        Color.Transparent
                                    )
                                ),
                            ),
                    ) {

                        // A tap on the second bet opens the item; a tap on the third bet sends the
                        // claim with a fixed request key, which handleClaimBetClick receives along
                        // with the item.
                        PowerspinLatestBetItemContent(
                            latestBet = item,
                            showDetailsSecondBet = true,
                            barcodeColor = Color.White,
                            onSecondBetClick = onItemClick,
                            onThirdBetClick = { onClaimClick("WINNING_BETS_CLAIM_REQUEST_KEY", it) },
                        )
                        HorizontalDivider(color = appColors().divider)
                    }
                }
            },
        )

    } else {
        // This message also appears before the LiveData's first emission, because the list is null
        // then.
        EmptyStateMessage(stringResource(id = R.string.PlsRegisterBet))
    }
}
