/*
 * Renders a tipster feed screen: a public entry point hands its state and callbacks to a private
 * content composable, which stacks a store banner, a filter row and a lazy list. The list shows a
 * zero-following message, an empty-state message chosen by the selected category, or one card per
 * feed item, picked by the item's subtype. Filter and hot-bets taps start a scroll to the top and
 * then pass the event up. Dismissing the banner notifies the caller and also writes false into the
 * banner item's visibility state, so this screen changes state that uiState owns.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

/**
 * Passes every argument through to TipsterFeedContent unchanged; this function holds no state of
 * its own.
 */
@Composable
fun TipsterFeedScreen(
    uiState: TipsterFeedUiState,
    onSelectedCategory: (TipsterFeedCategory) -> Unit,
    onHotBetsClicked: () -> Unit,
    onDismissStoreBannerClicked: () -> Unit,
    onStoreClicked: (String) -> Unit,
    onNewsClicked: (String) -> Unit,
    onExpandNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onLikeClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onHotBetFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onTipsterProfileClicked: (String) -> Unit,
    onZeroFollowingMessageClicked: () -> Unit,
    onNumberOfLikesNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
) {
    TipsterFeedContent(
        uiState = uiState,
        onSelectedCategory = onSelectedCategory,
        onHotBetsClicked = onHotBetsClicked,
        onDismissStoreBannerClicked = onDismissStoreBannerClicked,
        onStoreClicked = onStoreClicked,
        onNewsClicked = onNewsClicked,
        onExpandNewsClicked = onExpandNewsClicked,
        onFavoriteClicked = onFavoriteClicked,
        onPlayNowClicked = onPlayNowClicked,
        onLikeClicked = onLikeClicked,
        onHotBetFavoriteClicked = onHotBetFavoriteClicked,
        onTipsterProfileClicked = onTipsterProfileClicked,
        onZeroFollowingMessageClicked = onZeroFollowingMessageClicked,
        onNumberOfLikesNewsClicked = onNumberOfLikesNewsClicked,
        onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
        onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked,
    )
}

@Composable
private fun TipsterFeedContent(
    uiState: TipsterFeedUiState,
    onSelectedCategory: (TipsterFeedCategory) -> Unit,
    onHotBetsClicked: () -> Unit,
    onDismissStoreBannerClicked: () -> Unit,
    onStoreClicked: (String) -> Unit,
    onNewsClicked: (String) -> Unit,
    onExpandNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onLikeClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onHotBetFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onTipsterProfileClicked: (String) -> Unit,
    onZeroFollowingMessageClicked: () -> Unit,
    onNumberOfLikesNewsClicked: (TipsterFeedItem.TipsterFeedNewUiItem) -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
) {
    // Remembered across recompositions so the scroll position survives, and so the filter handlers
    // can reset the same list to the top.
    val lazyListState = rememberLazyListState()
    // The scope is tied to this composition, so a scroll it launches is cancelled if the content
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // The scroll is launched and not awaited, so block runs at once, usually before the scroll
    // completes, and it still runs if the scroll is cancelled.
    fun scrollToTopAndInvoke(block: () -> Unit) {
        coroutineScope.launch {
            lazyListState.scrollToItem(0)
        }
        block()
    }

    fun dismissSheet() {
        onDismissStoreBannerClicked()
        // Hides the banner locally right after the callback, without waiting for the caller to
        // change uiState; this only works because isVisible is a writable value shared with the
        // state holder.
        uiState.storeFollowingUiItem.isVisible.value = false
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TipsterFeedInsideRetailBanner(
            item = uiState.storeFollowingUiItem,
            onCloseBannerClicked = ::dismissSheet,
            onStoreClicked = onStoreClicked,
        )

        // The category handler repeats the scroll-then-invoke pattern inline rather than using
        // scrollToTopAndInvoke, because it must forward the selected category.
        TipsterFeedFilters(
            state = uiState,
            onSelectedCategoryClicked = {
                coroutineScope.launch {
                    lazyListState.scrollToItem(0)
                }
                onSelectedCategory(it)
            },
            onHotBetsClicked = { scrollToTopAndInvoke(onHotBetsClicked) },
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(ContentSpacing),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(ContentSpacing),
        ) {
            // This message is added for every category except NEWS. It can appear above an
            // empty-state message or above the feed items, since the checks below do not depend on
            // it.
            if (uiState.zeroFollowing.value && uiState.selectedCategory.value != BetFilter.NEWS) {
                item {
                    TipsterFeedZeroFollowingEmptyMessage(
                        textRes = R.string.zero_following_message,
                        onZeroFollowingMessageClicked = onZeroFollowingMessageClicked,
                    )
                }
            }

            val items = uiState.feedItems.value
            // Case table for an empty feed: zeroFollowing false with OPEN_BETS shows the
            // no-open-bets text, and any category other than OPEN_BETS shows the no-bets text.
            // With zeroFollowing true and OPEN_BETS, neither branch matches, so only the
            // zero-following message appears. For example, zeroFollowing true with NEWS skips that
            // message at the top of the list and shows only the no-bets text.
            if (items.isEmpty()) {
                when {
                    !uiState.zeroFollowing.value && uiState.selectedCategory.value == BetFilter.OPEN_BETS -> {
                        // no feed items during open bets
                        item { TipsterFeedTipsterEmptyMessage(R.string.tipster_feed_no_open_bets) }
                    }
                    uiState.selectedCategory.value != BetFilter.OPEN_BETS -> {
                        // no feed items during other filters (except open bets)
                        item { TipsterFeedTipsterEmptyMessage(R.string.tipster_feed_no_bets) }
                    }
                }
            } else {
                // Items are added by index with no key, so Compose ties each row's state to its
                // position; a change in order or an item inserted earlier moves that state onto a
                // different item.
                items(items.size) { index ->
                    when (val item = items[index]) {
                        is TipsterFeedItem.TipsterFeedNewUiItem -> {
                            TipsterFeedNewsCard(
                                news = item,
                                onLikeClicked = onLikeClicked,
                                onNewsClicked = onNewsClicked,
                                onExpandNewsClicked = onExpandNewsClicked,
                                onNumberOfLikesNewsClicked = onNumberOfLikesNewsClicked
                            )
                        }
                        is TipsterFeedItem.TipsterFeedSlipUiItem -> {
                            TipsterFeedSlipCard(
                                slip = item,
                                onTipsterProfileClicked = onTipsterProfileClicked,
                                onFavoriteClicked = onFavoriteClicked,
                                onPlayNowClicked = onPlayNowClicked,
                                onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked
                            )
                        }
                        is TipsterFeedItem.TipsterFeedHotBetUiItem -> {
                            // Hot bets share onPlayNowClicked with slip cards but use their own
                            // favorite and like-count callbacks, so the caller can tell the two
                            // kinds of item apart.
                            TipsterHotBetItem(
                                slip = item,
                                onHotBetFavoriteClicked = onHotBetFavoriteClicked,
                                onPlayNowClicked = onPlayNowClicked,
                                onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
                            )
                        }
                    }
                }
            }
        }
    }
}
