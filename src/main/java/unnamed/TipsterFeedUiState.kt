/*
 * Holds the Compose state of a tipster feed screen in one data class. Most of its fields are
 * MutableState holders, so composables that read them recompose when new values are written. Three
 * fixed categories each pair a label resource and a selection state with an analytics event and a
 * BetFilter. The first category starts selected, which matches the ALL default of
 * selectedCategory. The navigation fields start as null.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Default expressions run on each construction, so every new instance gets its own state holders.
 * copy() is shallow, though: the copy shares the same MutableState objects, and a write through
 * either instance is seen by both.
 */
data class TipsterFeedUiState(
    val storeFollowingUiItem: TipsterFeedOpapStoreUiItem = TipsterFeedOpapStoreUiItem(),
    val categories: List<TipsterFeedCategory> = listOf(
        TipsterFeedCategory(
            uiItem = TipsterCategoryUiItem(R.string.tipster_category_all, mutableStateOf(true)),
            event = CommunityFeedAllTab(),
            filter = BetFilter.ALL
        ),
        TipsterFeedCategory(
            uiItem = TipsterCategoryUiItem(R.string.tipster_category_open_bets, mutableStateOf(false)),
            event = OpenBetsFeedTab(),
            filter = BetFilter.OPEN_BETS
        ),
        TipsterFeedCategory(
            uiItem = TipsterCategoryUiItem(R.string.tipster_category_news, mutableStateOf(false)),
            event = CommunityNewsTabEvent(),
            filter = BetFilter.NEWS
        )
    ),
    val selectedCategory: MutableState<BetFilter> = mutableStateOf(BetFilter.ALL),
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val hotBetsToggleItem: TipsterHotBetsToggleUiItem = TipsterHotBetsToggleUiItem(),
    val feedItems: MutableState<List<TipsterFeedItem>> = mutableStateOf(emptyList()),
    val news: MutableState<List<TipsterFeedItem.TipsterFeedNewUiItem>> = mutableStateOf(emptyList()),
    val slips: MutableState<List<TipsterFeedItem.TipsterFeedSlipUiItem>> = mutableStateOf(emptyList()),
    val hotBets: MutableState<List<TipsterFeedItem.TipsterFeedHotBetUiItem>> = mutableStateOf(emptyList()),
    val zeroFollowing: MutableState<Boolean> = mutableStateOf(false),
    val navigateToOB: MutableState<Unit?> = mutableStateOf(null),
    val navigateToProfile: MutableState<String?> = mutableStateOf(null)
)
