package gr.dorberen.store.ui.tipster.profile.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BaseViewModel
import unnamed.CommunityProfileStatsFollowersPlacement
import unnamed.CommunityProfileStatsFollowingPlacement
import unnamed.GetBetHistoryUseCase
import unnamed.GetFollowingTipstersUseCase
import unnamed.GetTipsterProfileUseCase
import unnamed.ResourceIds
import unnamed.PsCommunityLevelPointsInfo
import unnamed.PerformanceIndexMonthlyInfo
import unnamed.PerformanceIndexAllTimeInfo
import unnamed.WinnabilityRateMonthlyInfoCategory
import unnamed.WinnabilityRateAllTimeInfo
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.LobbySetupStore
import unnamed.TipsterFollowerMapper
import unnamed.TipsterProfileCategoryUiItem
import unnamed.TipsterProfileStateUpdater
import unnamed.MyTipsterProfileUiState
import unnamed.TipsterRatingMapper
import unnamed.SlipUiMapper
import unnamed.ProfileSection
import kotlinx.coroutines.flow.asStateFlow
import unnamed.delayFor

/**
 * Drives “my tipster profile” UI state and handles refresh, navigation, and analytics.
 */
class TipsterMyTipsterProfileViewModel(
    private val getTipsterProfileUseCase: GetTipsterProfileUseCase,
    private val tipsterMyTipsterProfileUiMapper: TipsterProfileStateUpdater,
    private val tipsterSlipsUiMapper: SlipUiMapper,
    private val tipsterRateUiMapper: TipsterRatingMapper,
    private val tipsterStoreFollowingUiMapper: TipsterFollowerMapper,
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val getBetHistoryUseCase: GetBetHistoryUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    lobbySetupBroadcast: LobbySetupStore,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(MyTipsterProfileUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Read once at construction from the setup's current value, so later setup changes are not
     * seen by any call below.
     */
    val loyaltyID = lobbySetupBroadcast.setup.value.loyaltyId

    /**
     * Loads the current user's tipster profile into the UI state.
     */
    fun getMyProfile() {
        // The first load relies on launchWithProgress, while pull-to-refresh sets and clears
        // isLoading itself.
        launchWithProgress {
            val tipsterProfileResponse = getTipsterProfileUseCase.getTipsterProfile(loyaltyID.orEmpty())
            tipsterMyTipsterProfileUiMapper.bindProfile(_uiState.value, tipsterProfileResponse)
        }
    }

    /**
     * Logs analytics events asynchronously.
     *
     * @param event Event payload to register.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    /**
     * Opens the modal sheet.
     */
    private fun showLoading() {
        // refreshRateState relies on this flag to show the vote sheet after the displayed vote is
        // set.
        _uiState.value.openModalSheet.value = true
    }

    /**
     * Opens the followers dialog and logs the click event.
     */
    fun onFollowersClicked() {
        logEvent(CommunityProfileStatsFollowersPlacement())
        // A non-null id asks the UI to open the followers dialog. clearSlipsDialog resets it to
        // null.
        _uiState.value.onFollowersClicked.value = loyaltyID
    }

    /**
     * Opens the following dialog and logs the click event.
     */
    fun onRateClicked() {
        logEvent(CommunityProfileStatsFollowingPlacement())
        // This sets the following-dialog signal, not a rating. clearRateDialog resets it to null.
        _uiState.value.onFollowingClicked.value = loyaltyID
    }

    /**
     * Logs the store click analytics event.
     */
    fun onFollowingStoreClicked() {
        logEvent(PsCommunityLevelPointsInfo())
    }

    /**
     * Logs analytics when a tab is selected.
     *
     * @param textRes String resource ID for the tab label.
     */
    fun onTabSelected(textRes: Int) {
        // Resource ids not listed here log nothing.
        when (textRes) {
            ResourceIds.profile_tabs_performance_index_month -> logEvent(PerformanceIndexMonthlyInfo())
            ResourceIds.profile_tabs_winnability_rate_month -> logEvent(WinnabilityRateMonthlyInfoCategory())
            ResourceIds.profile_tabs_performance_index_all -> logEvent(PerformanceIndexAllTimeInfo())
            ResourceIds.profile_tabs_winnability_rate_all -> logEvent(WinnabilityRateAllTimeInfo())
        }
    }

    /**
     * Refreshes the displayed vote state for the UI and opens the modal sheet.
     */
    fun refreshRateState() {
        _uiState.value.modalDisplayedVote.value = tipsterRateUiMapper.buildRatingState(
            _uiState.value.rating.value,
        )
        showLoading()
    }

    /**
     * Reloads the selected category data when pull-to-refresh is triggered.
     */
    fun onPullToRefreshClicked() {
        launch {
            // Set inside the coroutine, so it stays true across the whole reload and the delay
            // below.
            _uiState.value.isLoading.value = true
            when (_uiState.value.selectedCategory.value) {
                ProfileSection.OPEN_BETS -> {
                    val tipsterProfileResponse = getTipsterProfileUseCase.getTipsterProfile(loyaltyID.orEmpty())
                    tipsterMyTipsterProfileUiMapper.bindProfile(_uiState.value, tipsterProfileResponse)
                }

                ProfileSection.BET_HISTORY -> {
                    val slipsResponse = getBetHistoryUseCase.getBetHistory(loyaltyID)
                    _uiState.value.myBetHistory.value = tipsterSlipsUiMapper.mapUserSlips(slipsResponse, null, null)
                }

                else -> {
                    val followingStoreResponse = getFollowingTipstersUseCase(loyaltyID, 1)
                    _uiState.value.opapStores.value = tipsterStoreFollowingUiMapper.mapFollowers(followingStoreResponse)
                }
            }
            // Keeps the loading indicator up for at least this delay, even when the reload returns
            // at once.
            delayFor()
            _uiState.value.isLoading.value = false
        }
    }

    /**
     * Updates the selected category and refreshes content.
     *
     * @param category Tipster profile category UI item selected.
     */
    fun onCategorySelected(category: TipsterProfileCategoryUiItem) {
        // Logged before the early return, so re-tapping the current category still sends its
        // event.
        logEvent(category.event)
        if (category.category.isSelected.value) return

        // Clearing the previous selection first keeps at most one category marked selected.
        _uiState.value.categories.find { it.category.isSelected.value }?.category?.isSelected?.value = false
        category.category.isSelected.value = true

        _uiState.value.selectedCategory.value = category.type.value
        // onPullToRefreshClicked picks its loader from selectedCategory, so that value must be set
        // before this call.
        onPullToRefreshClicked()
    }

    /**
     * Clears the followers dialog state.
     */
    fun clearSlipsDialog() {
        _uiState.value.onFollowersClicked.value = null
    }

    /**
     * Clears the following dialog state.
     */
    fun clearRateDialog() {
        _uiState.value.onFollowingClicked.value = null
    }
}
