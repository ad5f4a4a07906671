package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import unnamed.TipsterFeedItem.TipsterFeedHotBet
import unnamed.TipsterFeedItem.TipsterFeedNew
import unnamed.TipsterFeedItem.TipsterFeedSlip

/**
 * Only "All" starts selected, to match selectedCategory's ALL default. Each default creates fresh
 * MutableState objects per instance, but copy() shares the existing ones with the original.
 */
data class TipsterFeedUiState(
    val storeFollowingUiItem: StoreFollowingUiItem = StoreFollowingUiItem(),
    val categories: List<TipsterCategory> = listOf(
        TipsterCategory(
            title = TipsterCategoryUiItem(R.string.tipster_category_all, mutableStateOf(true)),
            tab = CommunityFeedAllTab(),
            filter = BetFilter.ALL
        ),
        TipsterCategory(
            title = TipsterCategoryUiItem(R.string.tipster_category_open_bets, mutableStateOf(false)),
            tab = OpenBetsFeedTab(),
            filter = BetFilter.OPEN_BETS
        ),
        TipsterCategory(
            title = TipsterCategoryUiItem(R.string.tipster_category_news, mutableStateOf(false)),
            tab = CommunityNewsTabEvent(),
            filter = BetFilter.NEWS
        )
    ),
    val selectedCategory: MutableState<BetFilter> = mutableStateOf(BetFilter.ALL),
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val hotBetsToggleItem: TipsterHotBetsToggleUiItem = TipsterHotBetsToggleUiItem(),
    val feedItems: MutableState<List<TipsterFeedItem>> = mutableStateOf(emptyList()),
    val news: MutableState<List<TipsterFeedNew>> = mutableStateOf(emptyList()),
    val slips: MutableState<List<TipsterFeedSlip>> = mutableStateOf(emptyList()),
    val hotBets: MutableState<List<TipsterFeedHotBet>> = mutableStateOf(emptyList()),
    val zeroFollowing: MutableState<Boolean> = mutableStateOf(false),
    val navigateToOB: MutableState<Unit?> = mutableStateOf(null),
    val navigateToProfile: MutableState<String?> = mutableStateOf(null)
)
