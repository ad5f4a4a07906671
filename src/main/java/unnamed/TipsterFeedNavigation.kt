/*
 * Registers a navigation destination that shows the tipster feed and a suggested-tipsters dialog,
 * each backed by its own Hilt view model. On entry both view models are initialised once. Two
 * lifecycle-aware collectors turn one-shot navigation fields in the feed state into caller
 * callbacks, then clear them. The feed sends in-screen actions to its view model and passes
 * navigation taps straight to the caller.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.tipster.feed.suggested.viewmodel.TipsterSuggestedViewModel
import gr.dorberen.store.ui.tipster.feed.viewmodel.TipsterFeedViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * visible is read only when init runs, so a later change reaches the view model only when this
 * destination re-enters composition.
 */
fun NavGraphBuilder.tipsterFeedScreen(
    visible: Boolean,
    opapStore: MutableState<StoreDataState?>,
    onNewsClicked: (String) -> Unit,
    onTipsterProfileClicked: (String) -> Unit,
    onStoreSelected: ((String) -> Unit)?,
    onFeedErrorHandled: (() -> Unit)?,
    onZeroFollowingMessageClicked:()->Unit,
    onSuggestedTipsterClicked:(String)->Unit,
    onNumberOfLikesNewsClicked:(TipsterFeedItem.TipsterFeedNewUiItem)->Unit,
    onNumberOfLikesSlipClicked:(unnamed.TipsterSlipUiItem)->Unit,
    onNumberOfLikesOutcomeClicked:(unnamed.TipsterSlipUiItem)->Unit,
) {
    composable<TipsterFeedRoute> {


        // hiltViewModel scopes each view model to this destination's back stack entry, so state
        // survives recompositions.
        val tipsterFeedViewModel: TipsterFeedViewModel = hiltViewModel()
        val isLoading = tipsterFeedViewModel.uiState.value.isLoading
        val tipsterSuggestedViewModel: TipsterSuggestedViewModel = hiltViewModel()

        // This runs on every recomposition rather than in an effect, so the view model receives
        // the current opapStore value before the screen reads uiState.
        tipsterFeedViewModel.updateOpapStore(opapStore.value)
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on Unit, so init runs once each time this destination enters composition, not on
        // recompositions.
        LaunchedEffect(Unit) {
            tipsterFeedViewModel.init(visible)
            tipsterSuggestedViewModel.init()
        }

        LaunchedEffect(Unit) {
            // snapshotFlow re-emits when navigateToOB changes, and distinctUntilChanged drops
            // repeated values. flowWithLifecycle pauses collection below STARTED. The caller's
            // callback runs first, then the view model is told the event was handled.
            // The first value is the unset null: only a slip chosen to play (Unit) goes on.
            snapshotFlow { tipsterFeedViewModel.uiState.value.navigateToOB.value }
                .distinctUntilChanged()
                .filterNotNull()
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collectLatest { error ->

                    onFeedErrorHandled?.invoke()
                    // distinctUntilChanged comes before filterNotNull. If clearing changes the
                    // field, the cleared value passes through it, so a later equal event is
                    // treated as new and emits again.
                    tipsterFeedViewModel.clearNavigateToOB()
                }
        }

        LaunchedEffect(Unit) {
            // Same pattern as above. clearNavigateToProfile still runs when onStoreSelected is null, so
            // the event is consumed either way.
            snapshotFlow { tipsterFeedViewModel.uiState.value.navigateToProfile.value }
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collectLatest { storeId ->
                    storeId?.let { onStoreSelected?.invoke(it) }
                    // This flow has no filterNotNull, so the initial value also arrives here. A
                    // null storeId skips the callback but still calls clearNavigateToProfile.
                    tipsterFeedViewModel.clearNavigateToProfile()
                }
        }

        // The refresh indicator follows the isLoading flag read at composition time. Pulling down
        // calls loadFeed.
        AdvancedPullToRefreshBox(
            isRefreshing = isLoading,
            onRefresh = tipsterFeedViewModel::loadFeed,
        ) {
            // Category, hot-bet, like, favourite and play-now actions go to the view model. News,
            // profile, zero-following and like-count taps go straight to the caller.
            TipsterFeedScreen(
                uiState = tipsterFeedViewModel.uiState.value,
                onSelectedCategory = tipsterFeedViewModel::onCategorySelected,
                onHotBetsClicked = tipsterFeedViewModel::onHotBetsToggled,
                onDismissStoreBannerClicked = tipsterFeedViewModel::onCloseAlert,
                onStoreClicked = tipsterFeedViewModel::onStoreClicked,
                onNewsClicked = onNewsClicked,
                onExpandNewsClicked = tipsterFeedViewModel::toggleNewsExpanded,
                onFavoriteClicked = tipsterFeedViewModel::onFavoriteClicked,
                onPlayNowClicked = tipsterFeedViewModel::onSlipSelected,
                onLikeClicked = tipsterFeedViewModel::onLikeClicked,
                onHotBetFavoriteClicked = tipsterFeedViewModel::onHotBetFavoriteClicked,
                onTipsterProfileClicked = onTipsterProfileClicked,
                onZeroFollowingMessageClicked = onZeroFollowingMessageClicked,
                onNumberOfLikesNewsClicked = onNumberOfLikesNewsClicked,
                onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
                onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
                )
        }

        val suggestedUiState = tipsterSuggestedViewModel.suggestedStateFlow.value

        // The dialog is composed only while showSuggestedTipsters is true. "Remind me later"
        // toggles that flag through the view model.
        if (suggestedUiState.showSuggestedTipsters.value) {
            showSuggestedDialog(
                state = tipsterSuggestedViewModel.suggestedStateFlow.value,
                onSuggestedTipsterClicked = {
                    onSuggestedTipsterClicked(it)
                },
                onSuggestedTipsterFollowClicked = {
                    tipsterSuggestedViewModel.onSuggestedTipsterFollowClicked(it)
                },
                onCloseSuggestedTipstersClicked = {
                    tipsterSuggestedViewModel.onCloseSuggestedTipstersClicked()
                },
                onRemindMeLaterClicked = {
                    tipsterSuggestedViewModel.toggleSuggestedVisibility()
                }
            )
        }
    }
}
