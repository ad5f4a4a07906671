/*
 * Builds the Fireblaze toolbar states, the draw countdown row, the bottom bar, a banner carousel,
 * winner texts and the bets screen. Colours come from TimerThemeUiState's state values, and
 * countdown and count values from State, so a change in them recomposes the rows that read them.
 * The bets screen stacks a toolbar, the countdown and BetsContent. BetHistoryUiState's selectedTab
 * chooses which list goes to BetsContent, while the paged history flow is collected on every
 * composition of that screen. selectedTab is handed to BetsContent as the same MutableIntState,
 * and tab taps go out through onTabSelected.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

/** The Fireblaze toolbars' look: the logo one of the lobby, the title one of the inner screens. */
fun fireblazeToolbarLogoUiState(): ToolbarLogoUiState = ToolbarLogoUiState(
    modifier = Modifier.fillMaxWidth().toolbarDecoration(),
    backBtnImgRes = ColorTokens2.lobbyBackIcon,
    gameLogoImgRes = R.drawable.lobby_game_fireblaze_logo,
    tint = Color.White,
)

/**
 * Unlike the logo toolbar above, the title toolbar paints a black background, applied before
 * toolbarDecoration.
 */
fun fireblazeTitleToolbarUiState(titleRes: Int): TitleToolbarUiState = TitleToolbarUiState(
    titleRes = titleRes,
    backBtnImgRes = ColorTokens2.titleBackIcon,
    tint = Color.White,
    modifier = Modifier.fillMaxWidth().background(Color.Black).toolbarDecoration(),
)

/**
 * The next Fireblaze draw's countdown, in the timer's colours, with the player's winning bets:
 * the countdown opens the live draw, the bets the player's winning bets.
 */
@Composable
fun gameDrawItem(
    themeUiState: TimerThemeUiState,
    minutes: State<String>,
    seconds: State<String>,
    betsCount: State<Int>,
    onClick: () -> Unit,
    onMyBetsClicked: () -> Unit = onClick,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = Dimensions.horizontalPadding, vertical = Dimensions.size8)
        .clip(RoundedCornerShape(Dimensions.cornerRadius))
        .background(Brush.horizontalGradient(listOf(themeUiState.secondaryColor.value, themeUiState.tertiaryColor.value))),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The countdown column takes all the width the bets text leaves over. Because clickable comes
    // before padding, the padded area also answers taps.
    Column(modifier = Modifier.weight(1f).clickable(onClick = onClick).padding(Dimensions.size8)) {
        Text(text = stringResource(R.string.fireblaze_next_draw), color = themeUiState.primaryColor.value, fontSize = adjustedFontSize(12.sp))
        // Minutes and seconds are joined with a colon exactly as given: "04" and "09" show
        // "04:09". No zero padding is added here, so "4" and "9" would show "4:9".
        Text(
            text = "${minutes.value}:${seconds.value}",
            color = themeUiState.primaryColor.value,
            fontSize = adjustedFontSize(22.sp),
            fontWeight = FontWeight.Bold,
        )
    }
    // betsCount is formatted into the string resource. When no onMyBetsClicked is passed, it
    // defaults to onClick, so both tap targets do the same thing.
    Text(
        text = stringResource(R.string.fireblaze_winning_bets, betsCount.value),
        color = themeUiState.primaryColor.value,
        modifier = Modifier.clickable(onClick = onMyBetsClicked).padding(Dimensions.size8),
        fontSize = adjustedFontSize(14.sp),
    )
}

/** The Fireblaze lobby's bar: its items side by side. */
@Composable
fun BottomNavigationComposables(items: List<NavigationItemBase>, onClick: (NavigationItemBase) -> Unit, modifier: Modifier = Modifier) = Row(
    modifier = modifier.fillMaxWidth().height(bottomNavigationBarHeight()).background(Color.Black),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Every item gets weight 1, so the items share the bar's width equally and SpaceEvenly has no
    // leftover space to spread.
    items.forEach { item ->
        Column(modifier = Modifier.weight(1f).clickable { onClick(item) }, horizontalAlignment = Alignment.CenterHorizontally) {
            // All items use the same tint, so the bar draws no selected state.
            Icon(painter = painterResource(item.icon), contentDescription = null, tint = FireblazeThemeColor, modifier = Modifier.size(24.dp))
            // Titles use a fixed font size and are limited to one line, so a long title is cut off
            // instead of growing the bar.
            Text(text = stringResource(item.titleResId), fontSize = fixedFontSize(10.sp), maxLines = 1, color = Color.White)
        }
    }
}

/** A carousel of [items] at [ratio], turned to [index] as it changes. */
@Composable
fun <T> BannerCarousel(ratio: Float, items: List<T>, index: Int, content: @Composable (T) -> Unit) {
    // The page count is read from items.size through the lambda. A list of a different length
    // therefore changes the page count without creating a new pager state.
    val pagerState = rememberPagerState(pageCount = { items.size })
    // The effect restarts only when index changes, and an index outside the list is ignored. For
    // example, index 3 with 3 items does nothing, while index 2 animates to the last page.
    LaunchedEffect(index) { if (index in items.indices) pagerState.animateScrollToPage(index) }
    // The range check guards against the pager asking for a page the current list no longer has
    // after it shrinks.
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().aspectRatio(ratio)) { page ->
        if (page in items.indices) content(items[page])
    }
}

/** A winner's badge: the month of a monthly winner. */
@Composable
fun WinnerBadge(text: String, modifier: Modifier = Modifier) = Box(modifier = modifier, contentAlignment = Alignment.Center) {
    // The badge uses a fixed font size, unlike the winner title below, which scales through
    // adjustedFontSize.
    Text(text = text, color = Color.White, fontSize = fixedFontSize(12.sp), textAlign = TextAlign.Center)
}

/** A winner's title and the lines under it. */
@Composable
fun WinnerTitle(title: String, subtitle: String, modifier: Modifier = Modifier) = Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    // The title is bold at a scaled 16sp, and the subtitle is plain at a scaled 12sp.
    Text(text = title, color = Color.White, fontSize = adjustedFontSize(16.sp), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    Text(text = subtitle, color = Color.White, fontSize = adjustedFontSize(12.sp), textAlign = TextAlign.Center)
}

/** How an amount won shows. */
enum class AmountStyle(val fontSize: Int) { WinnerBanner(24) }

/**
 * The style's Int becomes sp and then goes through adjustedFontSize: WinnerBanner gives a scaled
 * 24sp.
 */
@Composable
fun WinningsAmountText(amount: String, style: AmountStyle) =
    Text(text = amount, color = FireblazeThemeColor, fontSize = adjustedFontSize(style.fontSize.sp), fontWeight = FontWeight.Bold)

/** The Fireblaze bets' tabs (history, winning, open, saved) and the rows of each. */
class BetHistoryUiState(
    val historyBetItems: Flow<PagingData<BetHistoryState>>,
    val tabs: List<Int> = listOf(R.string.eurojackpot_history_bets_tab, R.string.eurojackpot_winning_bets_tab, R.string.eurojackpot_open_bets_tab, R.string.eurojackpot_saved_bets_tab),
    val selectedTab: MutableIntState = mutableIntStateOf(0),
    val winningBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(emptyList()),
    val openBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(emptyList()),
    val savedBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(emptyList()),
)

/** The Fireblaze bets: the toolbar, the countdown and the bets' tabs. */
@Composable
fun FireblazeBetsScreen(
    uiState: BetHistoryUiState,
    toolbar: ToolbarUiState,
    fireblazeCountdown: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip?) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit,
) = Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
    // No onMyBetsClicked is passed to gameDrawItem, so tapping the winning bets text also calls
    // onLiveDrawClicked.
    EurojackpotToolbar(fireblazeTitleToolbarUiState(R.string.fireblaze_bets_title), toolbar, onBackClicked, onBluetoothClicked, onTopUpClicked)
    gameDrawItem(fireblazeCountdown.themeUiState, fireblazeCountdown.minutes, fireblazeCountdown.seconds, fireblazeCountdown.bets, onLiveDrawClicked)
    // Tab 1 shows the winning list, tab 2 the open list, and any other index the saved list. Index
    // 0 therefore also yields the saved list; for that tab, BetsContent also receives the paged
    // history and historyTab = 0.
    val list = when (uiState.selectedTab.intValue) {
        1 -> uiState.winningBetItems.value
        2 -> uiState.openBetItems.value
        else -> uiState.savedBetItems.value
    }
    // The tab indices passed here (history 0, winning 1, saved 3) match the order of uiState.tabs'
    // defaults. Retrieve and favourite taps do nothing on this screen.
    BetsContent(
        tabs = uiState.tabs,
        historyBetsPagingItems = uiState.historyBetItems.collectAsLazyPagingItems(),
        betsList = list,
        selectedTab = uiState.selectedTab,
        onTabClicked = onTabSelected,
        onRetrieveBetClicked = {},
        onBetDetailsClicked = onBetDetailsClicked,
        onReplayCouponClicked = onReplayCouponClicked,
        onClaimWinningsClicked = onClaimWinningsClicked,
        onPlaceSavedCouponClicked = onPlaceSavedCouponClicked,
        onFavoriteClicked = {},
        onDismissComplete = onDismissComplete,
        savedTab = 3,
        winningTab = 1,
        historyTab = 0,
    )
}
