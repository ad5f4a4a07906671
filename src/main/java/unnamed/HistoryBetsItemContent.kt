/*
 * Draws one row of a paged bet list from its index, showing either a pending-device banner or a
 * regular bet row. The class holds the paged items and the click callbacks. Content reads the item
 * at the given index. For a regular bet it also reads item 0 and the item at index - 1 to decide
 * whether a date header goes above the row. Every non-null row ends with a divider.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.compose.material3.HorizontalDivider
import gr.dorberen.store.domain.bets.entity.BetStatusType
import unnamed.Dimensions.compactPadding
import unnamed.Dimensions.cornerRadius
import unnamed.Dimensions.horizontalPadding

class HistoryBetsItemContent(
    private val items: LazyPagingItems<PowerspinMyBetUiModel>,
    private val onBetClick: (PowerspinMyBetUiModel) -> Unit,
    private val onReplayClick: (String, PowerspinMyBetUiModel) -> Unit,
    private val onStatusClick: (PowerspinMyBetUiModel) -> Unit,
) {

    /**
     * Expects an index below items.itemCount, since it reads items[index] directly.
     */
    @Composable
    fun Content(index: Int) {
        val bet = items[index]
        // A null item (for example a slot not yet loaded) draws nothing, not even the trailing
        // divider.
        if (bet != null) {
            when (bet.statusType) {
                BetStatusType.OPAP_STORE_NEW_DEVICE -> {
                    // An aspect ratio of 2 makes the box half as tall as it is wide, and the image
                    // fills the whole box.
                    Box(
                        modifier = Modifier.fillMaxWidth().aspectRatio(2f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_new_device_open_jetpack),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().align(Alignment.TopStart),
                        )
                        // The button sits in the centre at half the box width, and a tap hands
                        // this bet to onStatusClick.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(.5f)
                                .align(Alignment.Center)
                                .background(appColors().primary, RoundedCornerShape(cornerRadius))
                                .padding(vertical = compactPadding, horizontal = horizontalPadding)
                                .clickable { onStatusClick.invoke(bet) },
                            text = stringResource(R.string.device_id_pending_to_opaq_store_account),
                            color = Color.White,
                            fontSize = cappedFontSize(14.sp, 1.3f),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                else -> {
                    // A date header goes above the first bet and above every bet whose day differs from
                    // the previous bet's.
                    val firstBet = items[0]
                    // Always true for index 0, because bet is then item 0 itself, so index 0 never
                    // reaches the else branch. A later bet with the same id as item 0 also lands
                    // here.
                    if (firstBet?.id == bet.id) {
                        // An aspect ratio of 9 gives a header one ninth as tall as it is wide, so
                        // a 360dp row gets a 40dp header. The date is reformatted from "dd MMMM,
                        // HH:mm" to "dd MMMM", so "12 April, 07:45" is shown as "12 April".
                        DateHeader(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(9f)
                                .padding(start = horizontalPadding),
                            date = bet.date.convertDateFormat(
                                sourcePattern = "dd MMMM, HH:mm",
                                desiredPattern = "dd MMMM",
                            ),
                        )
                        HorizontalDivider(color = appColors().divider)
                    } else {
                        // This branch runs only when index > 0, so index - 1 stays in range. If
                        // that slot is not loaded, previousBet is null and no header is drawn.
                        val previousBet = items[index - 1]
                        val previousBetDate = previousBet?.date
                            ?.convertDateFormat(
                                sourcePattern = "dd MMMM, HH:mm",
                                desiredPattern = "dd MMMM",
                            )?.parseMillis("dd MMMM")
                        // Both dates go through the same reformat-then-parse chain. Only day and
                        // month reach parseMillis, so the same day and month in different years
                        // compare as equal.
                        val currentBetDate = bet.date
                            .convertDateFormat(
                                sourcePattern = "dd MMMM, HH:mm",
                                desiredPattern = "dd MMMM",
                            )
                            .parseMillis("dd MMMM")
                        // Times are cut to "dd MMMM", so bets on the same day never get a header.
                        // A header shows whenever this day differs from the previous one; for
                        // example, "05 March, 18:30" after "06 March, 09:10" gets "05 March". If
                        // either date fails to parse, no header is drawn.
                        if (previousBet != null && currentBetDate != null && previousBetDate != null && currentBetDate != previousBetDate) {
                            DateHeader(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(9f)
                                    .padding(start = horizontalPadding),
                                date = bet.date
                                    .convertDateFormat(
                                        sourcePattern = "dd MMMM, HH:mm",
                                        desiredPattern = "dd MMMM",
                                    ),
                            )
                            HorizontalDivider(color = appColors().divider)
                        }
                    }
                    // A tap on the first bet replays it under the fixed tag
                    // "HISTORY_BETS_PLACE_BET_RESULT". A tap on the second bet goes to onBetClick.
                    PowerspinLatestBetItemContent(
                        latestBet = bet,
                        onSecondBetClick = onBetClick,
                        onFirstBetClick = { onReplayClick("HISTORY_BETS_PLACE_BET_RESULT", it) },
                    )
                }
            }
            // This divider sits after both branches, so banner rows are separated too.
            HorizontalDivider(color = appColors().divider)
        }
    }
}
