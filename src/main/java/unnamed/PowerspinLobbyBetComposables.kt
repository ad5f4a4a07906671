/*
 * Renders the lobby's latest Powerspin bets. While the list is null nothing is drawn. When it has
 * entries, a horizontal pager shows one bet card per page. When it is empty, a spacer and a
 * tappable empty-state card appear. Each card's first-bet click goes to onBetReplayClicked with
 * the fixed key "MY_BETS_PLACE_BET_RESULT", and its second-bet click goes to onBetDetailsClicked;
 * the empty card calls emptyViewClicked.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
private fun PowerspinLatestBetsEmptyView(onClick: () -> Unit) {
    // Modifier order matters here: aspectRatio(2f) makes the card half as tall as it is wide,
    // padding comes before background so the fill and dashed border are inset, and clip comes
    // before clickable so the touch feedback stays inside the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2f)
            .padding(horizontal = Dimensions.size2)
            .background(appColors().cardBackground, RoundedCornerShape(Dimensions.size8))
            .dashedBorder(
                Dimensions.borderWidth,
                Dimensions.size8,
                appColors().borderColor(),
                floatArrayOf(25f, 25f),
            )
            .clip(RoundedCornerShape(Dimensions.size8))
            .clickable { onClick() }
    ) {
        // The image and the message box each have weight 1f, so they split the card height
        // equally.
        Image(
            painter = painterResource(R.drawable.emptyBetsImage),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().weight(1f),
        )
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(Dimensions.size8),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.emptyBetsMessage),
                color = appColors().secondaryText,
                fontSize = resolveFontSize(16.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }
}

@Composable
fun PowerspinLobbyBetsItem(
    pagerState: PagerState,
    bets: List<PowerspinMyBetUiModel>?,
    emptyViewClicked: () -> Unit,
    onBetDetailsClicked: (PowerspinMyBetUiModel) -> Unit,
    onBetReplayClicked: (String, PowerspinMyBetUiModel) -> Unit
) {
    if (bets != null) {
        if (bets.isNotEmpty()) {
            // The pager reads its page count from the caller's pagerState, while each page indexes
            // bets directly, so that count must not exceed bets.size.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(bottom = Dimensions.size8),
                verticalAlignment = Alignment.Top
            ) { page ->
                val bet = bets[page]
                PowerspinLatestBetItemContent(
                    latestBet = bet,
                    onSecondBetClick = onBetDetailsClicked,
                    onFirstBetClick = { placedBet -> onBetReplayClicked("MY_BETS_PLACE_BET_RESULT", placedBet) },
                )
            }
        } else {
            Spacer(modifier = Modifier.height(Dimensions.size8))
            PowerspinLatestBetsEmptyView(emptyViewClicked)
        }
    }
}
