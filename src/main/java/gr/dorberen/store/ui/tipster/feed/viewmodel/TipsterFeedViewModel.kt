/*
 * Drives the tipster community feed screen by merging news and slips from a shared setup store and
 * hot bets from the same store into one observable UI state. init starts two collectors that remap
 * each store emission, then reapply either the hot-bets view or the saved category filter. User
 * actions (likes, category and hot-bets toggles, slip and store clicks) call use cases, update
 * nested states in place and log analytics events in separate coroutines. Navigation is signalled
 * through one-shot state values that the screen resets with the clear methods.
 */
package gr.dorberen.store.ui.tipster.feed.viewmodel

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BetFilter
import unnamed.CheckFollowingStoreUseCase
import unnamed.selectedText
import unnamed.unselectedBackground
import unnamed.ColorPalette
import unnamed.ColorTokens2
import unnamed.CommunityNewsLikeEvent
import unnamed.CommunitySlipLikeEvent
import unnamed.CommunityStoreClickEvent
import unnamed.CommunityToggleEvent
import unnamed.FetchTipsterSetupUseCase
import unnamed.FollowingState2
import unnamed.GetTipsterHotBetsUseCase
import unnamed.NewsCounterUpdater
import unnamed.PsCommunityFeedPlay
import unnamed.PsCommunityStoreCloseAlert
import unnamed.ResourceIds
import unnamed.ResultStatus
import unnamed.StoreState
import unnamed.TipsterFeedCategory
import unnamed.TipsterFeedItem
import unnamed.TipsterFeedNewsMapper
import unnamed.TipsterFeedUiState
import unnamed.TipsterSetupStore
import unnamed.TipsterSlipReactionMapper
import unnamed.TipsterSlipUiItem
import unnamed.TipsterSlipsMapper
import unnamed.TipsterSlipsToOutcomesConverter
import unnamed.ToggleHotBetLikeUseCase
import unnamed.ToggleNewsLikeUseCase
import unnamed.ToggleSlipLikeUseCase
import unnamed.ToggleStoreFollowUseCase
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.delayFor

class TipsterFeedViewModel constructor(
    private val tipsterSetupBroadcast: TipsterSetupStore,
    private val tipsterFeedNewsUiMapper: TipsterFeedNewsMapper,
    private val tipsterFeedSlipsUiMapper: TipsterSlipsMapper,
    private val fetchTipsterSetupUseCase: FetchTipsterSetupUseCase,
    private val getTipsterHotBetsUseCase: GetTipsterHotBetsUseCase,
    private val toggleStoreFollowUseCase: ToggleStoreFollowUseCase,
    private val checkFollowingStoreUseCase: CheckFollowingStoreUseCase,
    private val toggleSlipLikeUseCase: ToggleSlipLikeUseCase,
    private val toggleHotBetLikeUseCase: ToggleHotBetLikeUseCase,
    private val toggleNewsLikeUseCase: ToggleNewsLikeUseCase,
    private val tipsterSlipReactionUiMapper: TipsterSlipReactionMapper,
    private val tipsterNewsReactionUiMapper: NewsCounterUpdater,
    private val tipsterSlipsToOutcomesConverter: TipsterSlipsToOutcomesConverter,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    /**
     * The outer state object is never replaced in this class; every change writes one of its
     * nested MutableState fields, so observers must read those fields rather than wait for a new
     * TipsterFeedUiState.
     */
    private val _uiState: MutableState<TipsterFeedUiState> = mutableStateOf(TipsterFeedUiState())
    val uiState: State<TipsterFeedUiState> = _uiState

    /**
     * FOLLOWING and NOT_FOLLOWING both show the follow item for this retailer and differ only in
     * button text. ERROR only hides it, leaving the previous storeId and text in place.
     */
    private fun applyFollowState(state: FollowingState2, retailerId: String) {
        when (state) {
            FollowingState2.FOLLOWING -> {
                val storeFollowingUiItem = _uiState.value.storeFollowingUiItem
                storeFollowingUiItem.isVisible.value = true
                storeFollowingUiItem.storeId.value = retailerId
                storeFollowingUiItem.buttonTextRes.value = ResourceIds.followingButtonText
            }

            FollowingState2.NOT_FOLLOWING -> {
                val storeFollowingUiItem = _uiState.value.storeFollowingUiItem
                storeFollowingUiItem.isVisible.value = true
                storeFollowingUiItem.storeId.value = retailerId
                storeFollowingUiItem.buttonTextRes.value = ResourceIds.notFollowingButtonText
            }

            FollowingState2.ERROR -> {
                _uiState.value.storeFollowingUiItem.isVisible.value = false
            }
        }
    }

    /**
     * Runs in its own coroutine, so callers continue at once and an analytics call never delays
     * the user action.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }


    /**
     * Gives the toggle its unselected look: the unselected icon and background, with
     * accent-coloured text.
     */
    private fun setHotBetsToggleOn() {
        val toggleItem = _uiState.value.hotBetsToggleItem
        toggleItem.iconRes.value = ColorTokens2.hotBetsIconUnselected
        toggleItem.color.value = Color.unselectedBackground
        toggleItem.textColor.value = ColorPalette.accent()
    }

    /**
     * Gives the toggle its selected look: the selected icon on an accent background, with selected
     * text colour.
     */
    private fun setHotBetsToggleOff() {
        val toggleItem = _uiState.value.hotBetsToggleItem
        toggleItem.iconRes.value = ColorTokens2.hotBetsIconSelected
        toggleItem.color.value = ColorPalette.accent()
        toggleItem.textColor.value = Color.selectedText
    }

    /**
     * A null filter leaves the feed untouched. While hot bets are selected, the category is
     * ignored and the hot bets list is shown.
     */
    private fun applyFilter(type: BetFilter?) {
        type ?: return

        if (_uiState.value.hotBetsToggleItem.isSelected.value) {
            _uiState.value.feedItems.value = _uiState.value.hotBets.value
        } else {
            when (type) {
                // News and slips are merged and ordered newest first by feedTime. For example, a
                // news item dated 200 comes before a slip timed 150.
                BetFilter.ALL -> _uiState.value.feedItems.value =
                    (_uiState.value.news.value + _uiState.value.slips.value)
                        .sortedWith { item1, item2 ->
                            item2
                                .feedTime()
                                .compareTo(item1.feedTime())
                        }

                // The casts assume slips holds only TipsterFeedItem.TipsterFeedSlipUiItem items. Any other item throws
                // ClassCastException here.
                BetFilter.OPEN_BETS -> _uiState.value.feedItems.value =
                    _uiState.value.slips.value
                        .sortedWith { item1, item2 ->
                            (item2 as TipsterFeedItem.TipsterFeedSlipUiItem).tipstersOpenBetsUiItem.time.compareTo((item1 as TipsterFeedItem.TipsterFeedSlipUiItem).tipstersOpenBetsUiItem.time)
                        }

                // Same cast rule as OPEN_BETS: news must hold only TipsterFeedNewUiItem items,
                // sorted by date descending.
                BetFilter.NEWS -> _uiState.value.feedItems.value = _uiState.value.news.value
                    .sortedWith { item1, item2 -> (item2 as TipsterFeedItem.TipsterFeedNewUiItem).date.compareTo((item1 as TipsterFeedItem.TipsterFeedNewUiItem).date) }
            }
        }
    }

    /**
     * Common sort key for the ALL filter. Slips and hot bets both use their open-bet time.
     */
    private fun TipsterFeedItem.feedTime(): Long = when (this) {
        is TipsterFeedItem.TipsterFeedNewUiItem -> date
        is TipsterFeedItem.TipsterFeedSlipUiItem -> tipstersOpenBetsUiItem.time
        is TipsterFeedItem.TipsterFeedHotBetUiItem -> tipstersOpenBetsUiItem.time
    }

    fun init(
        update: Boolean,
    ) {
        // Each hot bets emission is remapped. The visible feed is replaced only while the hot bets
        // toggle is selected.
        launch {
            tipsterSetupBroadcast.hotBetsState.collectLatest { hotBet ->
                _uiState.value.hotBets.value = tipsterFeedSlipsUiMapper.mapHotBets(hotBet)
                if (_uiState.value.hotBetsToggleItem.isSelected.value) {
                    _uiState.value.feedItems.value = _uiState.value.hotBets.value
                }
            }
        }

        // Slips are mapped with the bet groups from whatever hot bets value the store holds at
        // that moment. A later hot bets emission does not remap slips.
        launch {
            var pendingToggle = update
            tipsterSetupBroadcast.setupState.collectLatest { state ->
                _uiState.value.news.value = tipsterFeedNewsUiMapper.map(state?.news, state?.newsFavorites)
                _uiState.value.slips.value = tipsterFeedSlipsUiMapper.mapSlips(state?.slips, state?.slipsFavorites, tipsterSetupBroadcast.hotBetsState.value?.betGroups)
                // True only when setup is present and following equals 0. A null setup gives
                // false.
                _uiState.value.zeroFollowing.value = state?.following == 0

                // When update is true, only the first setup emission calls onHotBetsToggled, which
                // flips the toggle. Otherwise the saved category filter is reapplied to the fresh
                // news and slips.
                if (pendingToggle) {
                    pendingToggle = false
                    onHotBetsToggled()
                } else {
                    applyFilter(_uiState.value.selectedCategory.value)
                }
            }
        }
    }

    fun loadFeed() {
        launch {
            // Setup is fetched before hot bets. If the setup fetch throws, the hot bets fetch is
            // skipped and the exception is only logged.
            try {
                _uiState.value.isLoading.value = true
                fetchTipsterSetupUseCase()
                getTipsterHotBetsUseCase.invoke()
            } catch (e: Exception) {
                Timber.tag(TipsterFeedViewModel::class.simpleName.toString()).e(e)
            }
            finally {
                // The loading flag is cleared after delayFor in every outcome, including failure.
                delayFor()
                _uiState.value.isLoading.value = false
            }
        }
    }

    fun onCloseAlert() {
        logEvent(PsCommunityStoreCloseAlert())
    }

    // ======================================================
    // NEWS
    // ======================================================

    fun toggleNewsExpanded(news: TipsterFeedItem.TipsterFeedNewUiItem) {
        // Two lines is the collapsed state. Any other value, including Int.MAX_VALUE, collapses
        // back to 2, so the method alternates between 2 and Int.MAX_VALUE.
        if (news.maxLines.value == 2) {
            news.maxLines.value = Int.MAX_VALUE
        } else {
            news.maxLines.value = 2
        }
    }

    // ======================================================
    // LIKES
    // ======================================================

    fun onFavoriteClicked(slip: TipsterSlipUiItem) {
        // The favourite flag is read after the toggle succeeds but before the mapper runs. A slip
        // that was not a favourite is added, one that was is removed. Any non-SUCCESS result
        // leaves the UI as it was.
        launch {
            logEvent(CommunitySlipLikeEvent())
            val result = toggleSlipLikeUseCase(slip.id)
            if (result == ResultStatus.SUCCESS) {
                val current = slip.isFavorite.value
                val state = tipsterSetupBroadcast.setupState.value
                if (!current) {
                    tipsterSlipReactionUiMapper.onFavoriteAdded(slip, state?.slipsFavorites)
                } else {
                    tipsterSlipReactionUiMapper.onFavoriteRemoved(slip, state?.slipsFavorites)
                }
            }
        }
    }

    fun onHotBetFavoriteClicked(slip: TipsterSlipUiItem) {
        launch {
            logEvent(CommunitySlipLikeEvent())
            // The like key is the outcomeRef of the first leg of the first outcome of the first
            // bet. It falls back to an empty string when any level is missing or empty, and the
            // call is still made.
            val s = slip.bets.firstOrNull()?.outcomes?.firstOrNull()?.legs?.firstOrNull()?.outcomeRef ?: ""
            val result = toggleHotBetLikeUseCase.toggleLike(s)
            if (result == ResultStatus.SUCCESS) {
                val current = slip.isFavorite.value
                // Hot bet likes reconcile against the hot bets favourites, not the setup slip
                // favourites.
                val state = tipsterSetupBroadcast.hotBetsState.value
                if (!current) {
                    tipsterSlipReactionUiMapper.onFavoriteAdded(slip, state?.favorites)
                } else {
                    tipsterSlipReactionUiMapper.onFavoriteRemoved(slip, state?.favorites)
                }
            }
        }
    }

    // ======================================================
    // CATEGORY
    // ======================================================

    fun onHotBetsToggled() {
        // The event is logged on every toggle, including the automatic one that init triggers.
        logEvent(CommunityToggleEvent())
        _uiState.value.hotBetsToggleItem.isSelected.value =
            !_uiState.value.hotBetsToggleItem.isSelected.value

        if (!_uiState.value.hotBetsToggleItem.isSelected.value) {
            setHotBetsToggleOn()
            // Leaving hot bets selects the first category, so categories must be non-empty or
            // first() throws NoSuchElementException. The toggle is already false here, so
            // onCategorySelected does not restyle it again.
            onCategorySelected(_uiState.value.categories.first())
        } else {
            setHotBetsToggleOff()
            // Hot bets mode deselects every category, so a later tap on any category passes the
            // already-selected check.
            for (item in _uiState.value.categories) {
                item.uiItem.isSelected.value = false
            }

            _uiState.value.feedItems.value = _uiState.value.hotBets.value
        }
    }


    fun onLikeClicked(news: TipsterFeedItem.TipsterFeedNewUiItem) {
        // A news item without an id is ignored, with no event and no request.
        val id = news.id ?: return
        launch {
            logEvent(CommunityNewsLikeEvent())
            val result = toggleNewsLikeUseCase.toggleLike(id)
            if (result == ResultStatus.SUCCESS) {
                val current = news.isLiked.value
                val state = tipsterSetupBroadcast.setupState.value
                // The choice uses the liked flag before the mapper changes it: markAsRead when the
                // item was not liked, markAsUnread when it was.
                if (!current) {
                    tipsterNewsReactionUiMapper.markAsRead(news, state?.newsFavorites)
                } else {
                    tipsterNewsReactionUiMapper.markAsUnread(news, state?.newsFavorites)
                }
            }
        }
    }


    // ======================================================
    // CLICKS
    // ======================================================

    fun onSlipSelected(slip: TipsterSlipUiItem) {
        logEvent(PsCommunityFeedPlay())
        val outcomes = tipsterSlipsToOutcomesConverter.convert(slip)

        Timber.tag(TipsterFeedViewModel::class.simpleName.toString()).d(outcomes.toString())

        // Outcomes go to the shared store before the navigation signal is set, so the next screen
        // can read them when it reacts.
        tipsterSetupBroadcast.updateOutcomes(outcomes)

        // One-shot signal. The screen is expected to call clearNavigateToOB after handling it.
        _uiState.value.navigateToOB.value = Unit
    }

    fun onCategorySelected(item: TipsterFeedCategory) {
        // Tapping the category already selected does nothing and logs nothing.
        if (item.uiItem.isSelected.value) return

        logEvent(item.event)

        // Choosing a category always leaves hot bets mode and restores the toggle's unselected
        // look.
        if (_uiState.value.hotBetsToggleItem.isSelected.value) {
            _uiState.value.hotBetsToggleItem.isSelected.value = false
            setHotBetsToggleOn()
        }

        // Only the first selected category is cleared, which keeps the invariant of at most one
        // selected category.
        _uiState.value.categories.find { it.uiItem.isSelected.value }?.uiItem?.isSelected?.value =
            false

        item.uiItem.isSelected.value = true
        // Saved so that the setup collector in init can reapply it when news or slips are
        // refreshed.
        _uiState.value.selectedCategory.value = item.filter

        applyFilter(item.filter)
    }

    fun onStoreClicked(retailerId: String) {
        logEvent(CommunityStoreClickEvent())
        // Uses the follow state cached in the store. A null or ERROR state leaves the click with
        // only its analytics event.
        val state = tipsterSetupBroadcast.followStates[retailerId]
        if (state == FollowingState2.FOLLOWING) {
            _uiState.value.navigateToProfile.value = retailerId
        } else if (state != null && state != FollowingState2.ERROR) {
            // NOT_FOLLOWING follows the store first, then shows it as followed and opens the
            // profile. The follow call's return value is not checked, and if it throws, the rest
            // of the block is skipped.
            launchWithProgress {
                toggleStoreFollowUseCase.invoke(retailerId)
                val storeFollowingUiItem = _uiState.value.storeFollowingUiItem
                storeFollowingUiItem.isVisible.value = true
                storeFollowingUiItem.storeId.value = retailerId
                storeFollowingUiItem.buttonTextRes.value = ResourceIds.followingButtonText
                _uiState.value.navigateToProfile.value = retailerId
            }
        }
    }

    fun clearNavigateToOB() {
        _uiState.value.navigateToOB.value = null
    }


    /**
     * Resetting to null matters because Compose state ignores a write of an equal value. Without
     * the reset, clicking the same retailer again would not signal navigation.
     */
    fun clearNavigateToProfile() {
        _uiState.value.navigateToProfile.value = null
    }

    fun updateOpapStore(store: StoreState?) {
        val retailerId = store?.storeCode
        Timber.tag(TipsterFeedViewModel::class.simpleName.toString()).d("RetailerId: $retailerId")
        // A missing store code hides the follow item entirely.
        if (retailerId == null) {
            _uiState.value.storeFollowingUiItem.isVisible.value = false
        } else {

            val state = tipsterSetupBroadcast.followStates[retailerId]
            // A missing or failed cached state is rechecked through the use case. The result only
            // updates the UI and is not written back to followStates here.
            if (state == null || state == FollowingState2.ERROR) {
                launch {
                    val storeState = checkFollowingStoreUseCase.invoke(retailerId)
                    applyFollowState(storeState, retailerId)
                }
            } else {
                applyFollowState(state, retailerId)
            }
        }
    }
}
