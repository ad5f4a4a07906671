/*
 * Drives a rewards screen through one MutableStateFlow holding a MyRewardsUiState, whose inner
 * mutable holders the view model writes in place and whose lambdas send UI events back to private
 * handlers. On start it loads common voucher amounts, starts two collectors (lobby setup for the
 * ban text, loyalty progress for the voucher card), requests tiers, then loads the current tab.
 * Loading a tab fetches active or inactive rewards, maps them to sections, keeps a full and a
 * visible copy, then reapplies the selected filters. Filtering turns the full copy into a single
 * section of matching items and writes it to the visible copy.
 */
package gr.dorberen.store.ui.loyalty.myrewards.viewmodel

import androidx.compose.ui.graphics.Brush
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.ActiveRewardsLoader
import unnamed.BaseViewModel
import unnamed.ColorPalette
import unnamed.FiltersOpenedEvent
import unnamed.LogScreenClassUseCase
import unnamed.LinkActionListener
import unnamed.LobbySetupStore
import unnamed.LoyaltyCommonVoucherUseCase
import unnamed.LoyaltyInactiveRewardsUseCase
import unnamed.LoyaltyItem
import unnamed.LoyaltyPrizeSectionsMapper
import unnamed.LoyaltyProgress
import unnamed.LoyaltySection
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyTier
import unnamed.LoyaltyTiersUseCase
import unnamed.MyRewardsCommonVoucherUiItem
import unnamed.MyRewardsUiState
import unnamed.PrizeTab
import unnamed.PrizeTab.ActivePrizesTab
import unnamed.PrizeTab.InactivePrizesTab
import unnamed.ResourceIds
import unnamed.RewardCategory
import unnamed.RewardCategoryType
import unnamed.RewardsCreateVoucherConfig
import unnamed.RewardsMyRewardsFilter
import unnamed.delayFor
import unnamed.formatAmountWithSymbolSide
import unnamed.formatMillis

class LoyaltyMyRewardsViewModel(
   private val logEventUseCase: AnalyticCaseUseCase,
   private val logScreenClassUseCase: LogScreenClassUseCase,
   private val getLoyaltyActiveMyRewardsUseCase: ActiveRewardsLoader,
   private val getLoyaltyInactiveMyRewardsUseCase: LoyaltyInactiveRewardsUseCase,
   private val loyaltyPrizesUiMapper: LoyaltyPrizeSectionsMapper,
   private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
   private val getLoyaltyTiersUseCase: LoyaltyTiersUseCase,
   private val getLoyaltyCommonVoucherUseCase: LoyaltyCommonVoucherUseCase,
   private val lobbySetupBroadcast: LobbySetupStore
) : BaseViewModel(), LinkActionListener {

    /**
     * The state object is built once; fields inside it are mutated rather than replacing
     * _uiState.value, and its lambdas are the only route from the UI into the private handlers.
     */
    private val _uiState = MutableStateFlow(
        MyRewardsUiState(
            onPullToRefresh = { onPullToRefresh() },
            onPageChange = { onPageChange(it) },
            onFiltersClicked = { onFiltersClicked() },
            applyFilters = { applyFilters(it) },
            onCreateCommonVoucherClicked = { onCreateCommonVoucher() },
            onRedemptionInfoClicked = { onRedemptionInfo() }
        )
    )

    val uiState = _uiState.asStateFlow()

    init {
        // Vouchers are assigned before the progress collector starts, so buildCommonVoucherItem
        // can read the smallest amount on the first emission; selectTab then forces a load of the
        // initially selected tab.
        launchWithProgress {
            _uiState.value.commonVouchers.value = getLoyaltyCommonVoucherUseCase()
            subscribeForIsUserBanned()
            subscribeForLoyaltyTiers()
            getLoyaltyTiers()
            selectTab(_uiState.value.selectedTab.value)
        }
    }

    /**
     * Forces a reload even when the tab is already selected, unlike switchTab, which does nothing
     * in that case.
     */
    fun selectTab(selectedTab: PrizeTab) {
        loadPrizesForTab(selectedTab, true)
    }

    fun switchTab(currentTab: PrizeTab) {
        loadPrizesForTab(currentTab, false)
    }

    /**
     * Runs in its own coroutine and discards the result, so callers do not wait for it.
     */
    private fun getLoyaltyTiers() {
        launch {
            getLoyaltyTiersUseCase.invoke()
        }
    }

    /**
     * Clears the other tab's available filters and the current selection, so filters chosen on one
     * tab are not carried over to the other tab's sections.
     */
    private fun clearTabData(tab: PrizeTab) {
        if (tab == ActivePrizesTab) {
            _uiState.value.inactiveFilters.value = null
            _uiState.value.selectedFilters.value = null
        } else if (tab == InactivePrizesTab) {
            _uiState.value.activeFilters.value = null
            _uiState.value.selectedFilters.value = null
        }
    }

    private fun updateSelectedFilters() {
        // Copies the current tab's available filters into the selection, with null becoming an
        // empty list.
        val filters = if (_uiState.value.selectedTab.value == ActivePrizesTab) _uiState.value.activeFilters.value.orEmpty() else _uiState.value.inactiveFilters.value.orEmpty()
        _uiState.value.selectedFilters.value = filters
    }

    /**
     * Example: with Active selected, switchTab(Active) returns at once, while selectTab(Active)
     * reloads. Moving from Active to Inactive clears the selection first, so the final
     * applyFilters gets an empty list and shows all inactive sections.
     */
    private fun loadPrizesForTab(tab: PrizeTab, force: Boolean){
        launch {
            val oldTab = _uiState.value.selectedTab.value
            if(!force && oldTab==tab) return@launch

            if(oldTab != tab) clearTabData(tab)
            _uiState.value.selectedTab.value = tab
            when (tab){
                ActivePrizesTab->{
                    val data = getLoyaltyActiveMyRewardsUseCase()
                    // Only active sections get the view model as LinkActionListener, so item taps
                    // and URL opens there come back to onItemSelected and onUrlOpened.
                    val sections = loyaltyPrizesUiMapper.buildActiveSections(data.first, data.second, this@LoyaltyMyRewardsViewModel)
                    // The full copy is what applyFilters reads from, and the visible copy is what
                    // it overwrites, so both start equal.
                    _uiState.value.allActiveSections.value = sections
                    _uiState.value.activeSections.value = sections
                }
                InactivePrizesTab -> {
                    val data = getLoyaltyInactiveMyRewardsUseCase()
                    val sections = loyaltyPrizesUiMapper.buildInactiveSections(data.first, data.second)
                    _uiState.value.allInactiveSections.value = sections
                    _uiState.value.inactiveSections.value = sections
                }
                else -> Unit
            }

            // Reapplies whatever selection survived the tab change to the freshly loaded sections.
            applyFilters(_uiState.value.selectedFilters.value.orEmpty())
        }
    }

    override fun onItemSelected(item: LoyaltyItem) {
        _uiState.value.selectedItem.value = item
        _uiState.value.itemDetailsVisible.value = true
    }

    override fun onUrlOpened(url: String) {
        // Hands the URL to the UI through the openUrl holder rather than opening it here.
        _uiState.value.openUrl.state.value = url
    }

    override fun onDismiss() {
        _uiState.value.itemDetailsVisible.value = false
    }

    private fun buildCommonVoucherItem(
        currentTier: LoyaltyTier?,
        loyaltySetup: LoyaltyProgress?
    ): MyRewardsCommonVoucherUiItem? {

        // Returns null when setup, user or rewards is null; past this line the compiler treats
        // loyaltySetup and its user as non-null.
        loyaltySetup?.user?.rewards ?: return null
        val points = loyaltySetup.user.euros

        // Null when the voucher list is null or empty, which hides the card.
        val minAmount = _uiState.value.commonVouchers.value?.minOrNull()

        // Example: euros 12 with vouchers [10, 20] gives min 10, so the card shows; euros 5 hides
        // it.
        val shouldShow = minAmount != null && points >= minAmount

        if (!shouldShow) return null

        val formattedPoints = points.formatAmountWithSymbolSide(
            symbolOnLeft = false
        )

        val background = currentTier?.backgroundImage

        // Falls back to a plain gradient when the tier has no colors.
        val brush = currentTier?.colors?.toBrush() ?: Brush.verticalGradient(
            listOf(
                ColorPalette.defaultGradientColor(),
                ColorPalette.defaultGradientColor()
            )
        )

        return MyRewardsCommonVoucherUiItem(
            amount = formattedPoints,
            tierBackground = background,
            tierGradient = brush
        )
    }

    private fun subscribeForIsUserBanned() {

        launch {
            lobbySetupBroadcast.setup
                .collect {
                    // The text is set only for a ban date in the future, formatted as dd/MM/yy
                    // HH:mm; otherwise null clears any earlier text.
                    val bannedDate = if (it.isBannedDateInFuture)
                        it?.bannedDate?.let { timestamp ->
                            timestamp.formatMillis("dd/MM/yy HH:mm")
                        }
                    else null

                    _uiState.value.bannedDateText.value = bannedDate
                }
        }
    }

    private fun subscribeForLoyaltyTiers() {
        launch {
            loyaltySetupBroadcast
                .progress
                .collect { loyaltySetup ->

                    val userTier = loyaltySetup?.tiers?.firstOrNull {
                        it.rank == loyaltySetup.user?.rank
                    }

                    // userTier is the tier whose rank equals the user's rank, or null when none
                    // matches, in which case the card gets no background and the default gradient.
                    val buildCommon = buildCommonVoucherItem(
                        currentTier = userTier,
                        loyaltySetup = loyaltySetup
                    )

                    // Every emission replaces the card, and a null result hides it.
                    _uiState.value.commonVoucherItem.value = buildCommon
                }
        }
    }

    private fun onRedemptionInfo() {
        // Navigation is signalled by writing a string key into the navigation holder for the UI to
        // act on.
        _uiState.value.navigation.state.value = "REDEMPTION_INFO"
    }

    private fun onCreateCommonVoucher() {
        onLogAnalyticsClicked(RewardsCreateVoucherConfig())
        _uiState.value.navigation.state.value = "CREATE_COMMON_VOUCHER"
    }

    private fun onFiltersClicked() {
        // The analytics call runs in its own coroutine; the selection is refreshed from the
        // current tab before the filter sheet is shown.
        launch { logEventUseCase.logCase(FiltersOpenedEvent()) }
        updateSelectedFilters()
        _uiState.value.filtersVisible.value = true
    }

    /**
     * Logs the event, filters the current tab and closes the filter sheet.
     */
    fun onApplyFiltersClicked(loyaltyFilters: List<RewardCategory>) {
        launch { logEventUseCase.logCase(RewardsMyRewardsFilter()) }
        applyFilters(loyaltyFilters)
        _uiState.value.filtersVisible.value = false
    }

    private fun applyFilters(filters: List<RewardCategory>) {

        _uiState.value.selectedFilters.value = filters

        val isActiveTab =
            _uiState.value.selectedTab.value == ActivePrizesTab

        val sections =
            if (isActiveTab)
                _uiState.value.allActiveSections.value
            else
                _uiState.value.allInactiveSections.value

        val (filteredSections, availableFilters) =
            filterSections(sections, filters)

        // With no loaded sections filterSections returns nulls, so only selectedFilters changes
        // and the visible sections and filters stay as they were.
        if (filteredSections != null && availableFilters != null) {

            if (isActiveTab) {
                _uiState.value.activeSections.value = filteredSections
                _uiState.value.activeFilters.value = availableFilters
            } else {
                _uiState.value.inactiveSections.value = filteredSections
                _uiState.value.inactiveFilters.value = availableFilters
            }
        }
    }

    private fun filterSections(
        sections: List<LoyaltySection>?,
        selectedFilters: List<RewardCategory>?
    ): Pair<List<LoyaltySection>?, List<RewardCategory>?> {

        if (sections.isNullOrEmpty()) {
            return null to null
        }

        // With no selection the sections come back unchanged and the available filters become an
        // empty list.
        if (selectedFilters.isNullOrEmpty()) {
            return sections to emptyList()
        }

        // Flattening drops the original grouping; the result is rebuilt as one section below.
        val allItems = sections.flatMap { it.items }

        val catFilters =
            selectedFilters.filter {
                // Category types are compared by enum ordinal, so type holds the position of the
                // entry in RewardCategoryType.
                it.type == RewardCategoryType.REWARDS_CATEGORY.ordinal
            }

        val gameFilters =
            selectedFilters.filter {
                it.type == RewardCategoryType.GAME.ordinal
            }

        val valueFilters =
            selectedFilters.filter {
                it.type == RewardCategoryType.VALUE.ordinal
            }

        // An item is kept when it matches every filter type that has a selection.
        val filteredItems =
            allItems.filter { item ->

                val matchesCategory =
                    catFilters.isEmpty() ||
                            catFilters.any { it.id == item.rewardsCategoryId }

                // Within one type any match is enough, while all selected types must match.
                // Example: category 3 and game 7 selected; an item with category 3 and gameIds [7,
                // 9] stays, one with gameIds [8] is dropped.
                val matchesGame =
                    gameFilters.isEmpty() ||
                            gameFilters.any {
                                it.id in item.gameIds
                            }

                val matchesValue =
                    valueFilters.isEmpty() ||
                            valueFilters.any {
                                it.id == item.valueId
                            }

                matchesCategory &&
                        matchesGame &&
                        matchesValue
            }

        // One section with a fixed title is returned even when no items match.
        val section =
            LoyaltySection(
                titleRes = ResourceIds.filteredRewardsSection,
                items = filteredItems
            )

        // The selection itself is returned as the tab's available filters.
        return Pair(listOf(section), selectedFilters)
    }

    /**
     * Position 0 means the active tab and any other position the inactive one; this records the
     * tab and logs a screen name but does not load rewards.
     */
    private fun onPageChange(position: Int) {
        val selectedTab = if (position == 0){
            launch { logScreenClassUseCase("AvailableRewardsFragment") }
            ActivePrizesTab
        } else {
            launch { logScreenClassUseCase("InactiveRewardsFragment") }
            InactivePrizesTab
        }
        _uiState.value.selectedTab.value = selectedTab
    }

    private fun onLogAnalyticsClicked(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }

    /**
     * The loading flag is set before the calls and always cleared in finally after delayFor; an
     * exception is logged under the class name tag instead of being thrown, and leaves the current
     * state in place.
     */
    private fun onPullToRefresh() {
        launch {
            try {
                _uiState.value.loading.value = true
                _uiState.value.commonVouchers.value = getLoyaltyCommonVoucherUseCase()
                getLoyaltyTiers()
                selectTab(_uiState.value.selectedTab.value)
            } catch (e: Exception) {
                Timber.tag(LoyaltyMyRewardsViewModel::class.simpleName.toString())
                    .e(e)
            } finally {
                delayFor()
                _uiState.value.loading.value = false
            }
        }
    }

    companion object
}
