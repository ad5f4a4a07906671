/*
 * Shows the Powerspin lobby. PowerspinLobbyScreen observes three LiveData of the view model and
 * passes their values, together with its click handlers, to PowerspinLobbyContent, which keeps no
 * state of its own beyond scroll and pager positions. That content is one scrolling column: the
 * winners carousel, a header row (latest-bets title, the date of the paged bet or a no-history
 * text, and a refresh icon), then the bets pager driven by the same pager state the header reads.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.powerspinlobby.PowerspinLobbyViewModel
import unnamed.Dimensions.spacingMedium
import unnamed.Dimensions.spacingSmall

@Composable
fun PowerspinLobbyScreen(
    viewModel: PowerspinLobbyViewModel
){
    // Null until the view model first posts winners; the carousel then draws nothing.
    val items by viewModel.winnersStateData.observeAsState()
    // Passed on as the carousel's index, and PowerspinLobbyGames treats null as 0.
    val count by viewModel.snackbarResData.observeAsState(null)
    val bets by viewModel.betListData.observeAsState()

    // The replay handler forwards the game link and the bet unchanged, and the other handlers are
    // method references.
    PowerspinLobbyContent(
        items = items,
        count = count,
        bets = bets,
        onEmptyViewClick = viewModel::onMyBetsClicked,
        onViewBetBarcodeClick = viewModel::onBetClicked,
        onReplayBetClick = { gameLink, model ->
            viewModel.handleReplayBetClick(
                gameLink,
                model
            )
        },
        onRefreshClick = viewModel::onRefreshBetsClicked,
    )
}

@Composable
private fun PowerspinLobbyContent(
    items: List<WinnerListItem>?,
    count: Int?,
    bets: List<PowerspinMyBetUiModel>?,
    onEmptyViewClick: () -> Unit,
    onViewBetBarcodeClick: (PowerspinMyBetUiModel) -> Unit,
    onReplayBetClick: (String, PowerspinMyBetUiModel) -> Unit,
    onRefreshClick: () -> Unit,
){
    // Reserves a bottom gap scaled to screen width, so a 360 dp wide screen gives about 65.5 dp,
    // plus spacingSmall.
    val tabHeight = (LocalConfiguration.current.screenWidthDp / 5.5).dp
    val scrollState = rememberScrollState()

    // The padding follows verticalScroll, so it belongs to the scrolled content and the bottom gap
    // is reached only at the end of the scroll. The rounded background sits before the scroll, so
    // it stays fixed behind the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LobbyBackground, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .verticalScroll(scrollState)
            .padding(top = spacingMedium, bottom = tabHeight + spacingSmall)
    ) {
        PowerspinLobbyGames(items, count)

        // The page count lambda reads listSize each time, so the pager follows the current bets
        // list and has zero pages while bets is null or empty.
        val pagerState = rememberPagerState(pageCount = { listSize(bets) })

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row splits its width 92 to 8 between the title column and the refresh icon.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.92f),
            ) {
                // The height is a ninth of the width, so 300 dp wide gives about 33 dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(9f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = stringResource(R.string.powerspin_latest_bets_title),
                        color = appColors().textPrimary,
                        fontSize = nonScaledSp(18.sp),
                        style = MaterialTheme.typography.titleLarge,
                    )
                }

                // currentPage can lag behind a shorter bets list, so it is clamped to the last
                // index. The index is read only when bets has at least one entry.
                val title =  if (!bets.isNullOrEmpty()) {
                    bets[pagerState.currentPage.coerceAtMost(bets.lastIndex)].date
                } else {
                    stringResource(R.string.opap_lobby_no_history_title)
                }
                LobbyTitleText(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(10f),
                    title,
                )
            }

            // A square at 8% of the row's width, clipped to a circle before clickable so the touch
            // ripple stays round. It has no content description.
            Icon(
                painter = painterResource(R.drawable.ic_refresh),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.08f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .clickable { onRefreshClick() },
                tint = appColors().iconTint,
            )
        }

        // Receives the same pager state the title reads, so the date above always matches the page
        // shown.
        PowerspinLobbyBetsItem(
            pagerState,
            bets,
            onEmptyViewClick,
            onViewBetBarcodeClick,
            onReplayBetClick,
        )
    }
}

/**
 * A null list counts as empty.
 */
private fun listSize(list: List<*>?): Int {
    return list?.size ?: 0
}
