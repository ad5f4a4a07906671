/*
 * Shows the Eurojackpot bets as a tab row over the chosen tab's bet rows, with the lobby's
 * empty-bets box and its bottom bar. EurojackpotBetsUiState holds four tab titles with their lists
 * and the selected index. BetsContent only reads selectedTab; a tab tap calls onTabClicked, so the
 * caller must set selectedTab for the tab to change. The history tab draws paged items, and every
 * other tab draws the plain betsList the caller passes for it. Each bet is drawn by
 * OpapGamesBetItem, whose taps BetsContent turns into a different callback for each tab.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import kotlinx.coroutines.flow.Flow

/** The Eurojackpot bets' tabs (saved, winning, open, history) and the rows of each. */
class EurojackpotBetsUiState(
    val historyBetItems: Flow<PagingData<BetHistoryState>>,
    val tabs: List<Int> = listOf(R.string.eurojackpot_saved_bets_tab, R.string.eurojackpot_winning_bets_tab, R.string.eurojackpot_open_bets_tab, R.string.eurojackpot_history_bets_tab),
    val selectedTab: MutableIntState = mutableIntStateOf(0),
    val savedBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(emptyList()),
    val winningBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(emptyList()),
    val openBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(emptyList()),
)

/**
 * The bets' tab row and the chosen tab's rows: the history pages on [historyTab], the given list
 * on the others. Saved bets ([savedTab]) are placed again or swiped away; winning ones are claimed.
 */
@Composable
fun BetsContent(
    tabs: List<Int>,
    historyBetsPagingItems: LazyPagingItems<BetHistoryState>,
    betsList: List<BetHistoryState>,
    selectedTab: MutableIntState,
    onTabClicked: (Int) -> Unit,
    onRetrieveBetClicked: (BetHistoryState) -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem) -> Unit,
    onFavoriteClicked: (OpapGamesBetUiItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit,
    savedTab: Int = 0,
    winningTab: Int = 1,
    historyTab: Int = tabs.lastIndex,
) = Column(modifier = Modifier.fillMaxWidth()) {
    /**
     * The indicator follows selectedTab's value, not the last tab tapped.
     */
    TabRow(selectedTabIndex = selectedTab.intValue, containerColor = Color.Transparent) {
        // A tab's index is its position in [tabs]. savedTab, winningTab and historyTab must match
        // those positions: with the four default titles, saved is 0, winning is 1 and history is
        // 3, which is lastIndex.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = selectedTab.intValue == index,
                onClick = { onTabClicked(index) },
                text = { Text(text = stringResource(title), maxLines = 1, fontSize = adjustedFontSize(14.sp)) },
            )
        }
    }
    /**
     * Read while composing, so a change of selectedTab recomposes and the row lambdas below
     * capture the new flags.
     */
    val saved = selectedTab.intValue == savedTab
    val winning = selectedTab.intValue == winningTab
    /**
     * A local composable, so both kinds of row share the tab flags and callbacks: a Header shows
     * its date as a title, and a Card shows a bet.
     */
    @Composable
    fun row(state: BetHistoryState) {
        when (state) {
            is BetHistoryState.Header -> Text(
                text = state.date,
                modifier = Modifier.padding(horizontal = screenPadding, vertical = itemSpacing),
                color = EurojackpotThemeColor,
                style = MaterialTheme.typography.titleSmall,
            )
            is BetHistoryState.Card -> {
                // Kept as a lambda so the same card can be drawn bare or inside SwipeToDismissItem
                // without repeating its arguments.
                val item: @Composable () -> Unit = { OpapGamesBetItem(
                    modifier = Modifier.padding(horizontal = screenPadding, vertical = itemSpacing / 2),
                    item = state.bet,
                    onDetailsClick = { bet ->
                        when {
                            // The order of checks decides what a tap does. The saved tab places
                            // the coupon again and the winning tab claims. On any other tab, a bet
                            // with a barcode retrieves the row and then opens details, and a bet
                            // without one only opens details.
                            saved -> onPlaceSavedCouponClicked(bet)
                            winning -> onClaimWinningsClicked(bet)
                            // also runs onBetDetailsClicked after onRetrieveBetClicked returns.
                            // For example, a history card with a barcode fires both callbacks in
                            // that order.
                            bet.barcode != null -> onRetrieveBetClicked(state).also { onBetDetailsClicked(bet) }
                            else -> onBetDetailsClicked(bet)
                        }
                    },
                    onReplayClick = { bet -> onReplayCouponClicked(bet.coupon) },
                    onFavoriteClick = onFavoriteClicked,
                ) }
                // Only saved bets can be swiped away; onDismissComplete gets the whole row state,
                // and the swipe shows an empty background.
                if (saved) SwipeToDismissItem(false, onDelete = { onDismissComplete(state) }, background = {}) { item() } else item()
            }
        }
    }
    /**
     * Neither list gives item keys, so rows are identified by their position.
     */
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // On history, rows are read by count and index so the paging library loads pages as rows
        // are asked for; a null index, not yet loaded, draws nothing.
        if (selectedTab.intValue == historyTab) {
            items(historyBetsPagingItems.itemCount) { index -> historyBetsPagingItems[index]?.let { row(it) } }
        } else {
            // Drawn as given, so the caller must pass the list of the selected tab.
            items(betsList) { row(it) }
        }
    }
}

/**
 * A bet row: its game, date and status, each column's numbers, its cost and draws, with a star
 * for a favourite and a replay button. The row itself opens the bet.
 */
@Composable
fun OpapGamesBetItem(
    modifier: Modifier = Modifier,
    item: OpapGamesBetUiItem,
    onDetailsClick: (OpapGamesBetUiItem) -> Unit,
    onReplayClick: (OpapGamesBetUiItem) -> Unit,
    onFavoriteClick: (OpapGamesBetUiItem) -> Unit,
) {
        // clickable comes before padding, so the card's padded area answers taps too. The
        // background and the border share the card's shape.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(item.betCardUiItem.brush, item.betCardUiItem.shape)
                .border(item.betCardUiItem.borderStroke, item.betCardUiItem.shape)
                .clickable { onDetailsClick(item) }
                .padding(itemSpacing),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title comes from betFooterUiItem's titleResId when it is set, else from the
                // game's title. It takes the remaining width, so the star stays at the end.
                Text(
                    text = stringResource(item.betFooterUiItem.titleResId ?: item.gameTitleRes),
                    modifier = Modifier.weight(1f),
                    color = item.closeTime,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The star has its own clickable inside the row's, so tapping it calls
                // onFavoriteClick and not onDetailsClick.
                if (item.hasFavoriteButton) {
                    Icon(
                        painter = painterResource(item.favoriteIconRes),
                        contentDescription = null,
                        tint = item.favoriteDelay,
                        modifier = Modifier.size(24.dp).clickable { onFavoriteClick(item) },
                    )
                }
            }
            // A date of 0 or less shows no line; any other is shown as day/month/year and 24-hour
            // time.
            if (item.date > 0) Text(text = item.date.formatMillis("dd/MM/yyyy HH:mm"), fontSize = adjustedFontSize(12.sp))
            // A bet with no winning status, or a status with no textRes, shows no status line.
            item.winningStatus?.textRes?.let { Text(text = stringResource(it), color = item.resultDate, fontSize = adjustedFontSize(12.sp)) }
            (item.coupon as? FireblazeWager)?.boards?.forEach { board ->
                Text(
                    text = board.panels.orEmpty().flatMap { it.selection.orEmpty() }.joinToString(" ") + "  x" + (board.multipliers ?: 1),
                    color = FireblazeThemeColor,
                    fontSize = adjustedFontSize(14.sp),
                )
            }
            (item.coupon as? EurojackpotCoupon)?.columns?.forEach { column ->
                Text(
                    text = column.normalNumbers.joinToString(" ") + "  +  " + column.specialNumbers.joinToString(" "),
                    color = EurojackpotThemeColor,
                    fontSize = adjustedFontSize(14.sp),
                )
            }
            // The stake and the number of consecutive draws fill the row; the replay text's own
            // padding gives it a larger tap area.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.eurojackpot_bet_row_cost, item.stake, item.consecutiveDraws),
                    modifier = Modifier.weight(1f),
                    fontSize = adjustedFontSize(14.sp),
                )
                // Replay passes the whole item, and BetsContent hands on only its coupon.
                Text(
                    text = stringResource(R.string.eurojackpot_bet_row_replay),
                    color = ColorPalette.accent,
                    modifier = Modifier.clickable { onReplayClick(item) }.padding(itemSpacing),
                )
            }
        }
}

/** The lobby's empty latest bets: a tap opens a new slip. */
@Composable
fun EurojackpotLobbyEmptyBetsItem(onClick: () -> Unit) = Box(
    modifier = Modifier.fillMaxWidth().height(120.dp).clickable(onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    // The whole 120 dp box is the tap target, not just this text.
    Text(text = stringResource(R.string.eurojackpot_empty_bets), color = EurojackpotThemeColor, fontSize = fixedFontSize(16.sp))
}

/** A game lobby's bottom bar: its items side by side; the main one stands out. */
@Composable
fun BottomNavigationBar(modifier: Modifier, items: List<BottomNavItem>, onClick: (BottomNavItem) -> Unit) = Row(
    modifier = modifier.fillMaxWidth().height(bottomNavigationBarHeight()).background(Color.White),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Each item has weight 1f, so all share the width equally, whatever their labels; the main
    // item is no wider.
    items.forEach { item ->
        Column(
            modifier = Modifier.weight(1f).clickable { onClick(item) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The main item stands out only by its accent tint and a 32 dp icon instead of 24 dp.
            Icon(
                painter = painterResource(item.iconRes),
                contentDescription = null,
                tint = if (item.isMainItem) ColorPalette.accent else EurojackpotThemeColor,
                modifier = Modifier.size(if (item.isMainItem) 32.dp else 24.dp),
            )
            // One line only, so a long title does not wrap inside the bar's fixed height.
            Text(text = stringResource(item.titleRes), fontSize = fixedFontSize(10.sp), maxLines = 1, color = EurojackpotThemeColor)
        }
    }
}

/** The height of a game lobby's bottom bar. */
fun bottomNavigationBarHeight(): Dp = 64.dp
