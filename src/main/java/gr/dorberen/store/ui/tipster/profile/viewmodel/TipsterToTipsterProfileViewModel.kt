/*
 * Drives the profile screen for one tipster as seen by another tipster. It keeps a single UI state
 * object in a state flow and fills it through the state binder with data from the profile use
 * case. Click handlers then change observable fields nested inside that same object.
 * getTipsterProfile must run first, because it stores tipsterId, which the follow, notify,
 * followers, following and refresh actions all read; until then they use an empty string. One-shot
 * signals such as onFollowersClicked and navigateToOB are set here and reset to null by the clear
 * methods.
 */
package gr.dorberen.store.ui.tipster.profile.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BettingSlip
import unnamed.CommunityProfileStatsFollowersPlacement
import unnamed.CommunityProfileStatsFollowingPlacement
import unnamed.GetBetHistoryUseCase
import unnamed.GetFollowingTipstersUseCase
import unnamed.GetTipsterProfileUseCase
import unnamed.PerformanceIndexAllTimeInfo
import unnamed.PerformanceIndexMonthlyInfo
import unnamed.PsCommunityLevelPointsInfo
import unnamed.ProfileCategory
import unnamed.ProfileSection
import unnamed.R
import unnamed.ResultStatus
import unnamed.TipsterSlipReactionUiMapper
import unnamed.SlipUiMapper
import unnamed.TipsterSlipsToOutcomesConverter
import unnamed.TipsterFollowerMapper
import unnamed.TipsterToTipsterProfileUiState
import unnamed.TipsterSetupBroadcast
import unnamed.TipsterStateBinder
import unnamed.ToggleSlipLikeUseCase
import unnamed.ToggleTipsterFollowUseCase
import unnamed.ToggleTipsterNotificationUseCase
import unnamed.UserProfileFollowButton
import unnamed.WinnabilityRateMonthlyInfoCategory
import unnamed.WinnabilityRateAllTimeInfo
import unnamed.NotifyToggleEvent
import unnamed.refreshDelay

class TipsterToTipsterProfileViewModel(
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val getTipsterProfileUseCase: GetTipsterProfileUseCase,
    private val tipsterMyTipsterProfileUiMapper: TipsterStateBinder,
    private val toggleTipsterNotificationUseCase: ToggleTipsterNotificationUseCase,
    private val toggleTipsterFollowUseCase: ToggleTipsterFollowUseCase,
    private val toggleSlipLikeUseCase: ToggleSlipLikeUseCase,
    private val tipsterSlipReactionUiMapper: TipsterSlipReactionUiMapper,
    private val tipsterSlipsUiMapper: SlipUiMapper,
    private val tipsterSlipsToOutcomesConverter: TipsterSlipsToOutcomesConverter,
    private val getBetHistoryUseCase: GetBetHistoryUseCase,
    private val tipsterStoreFollowingUiMapper: TipsterFollowerMapper,
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * This code never assigns a new object to the flow; every update changes fields inside the
     * existing state object, so observers must watch those nested fields.
     */
    private val _uiState = MutableStateFlow(TipsterToTipsterProfileUiState())
    val uiStateFlow = _uiState.asStateFlow()

    var tipsterId: String = ""

    /**
     * Invoked to fetch data for view model
     */
    private suspend fun fetchViewModel(id: String) {
        // The binder receives the current state object along with the fetched profile and writes
        // the result into that object.
        tipsterMyTipsterProfileUiMapper.populateState(_uiState.value, getTipsterProfileUseCase.getTipsterProfile(id))
    }

    private fun logEvent(event: AnalyticsEvent) {
        // Each analytics event is sent in its own coroutine, so callers do not wait for logging to
        // finish.
        launch {
            logEventUseCase.logCase(event)
        }
    }

    private fun logFollowingChange() {
        // This runs before the toggle in onFollowClicked, so it reads the follow state from before
        // the click; null, meaning not loaded yet, logs nothing.
        when (_uiState.value.followMember.value) {
            true -> logEvent(NotifyToggleEvent())
            false -> logEvent(UserProfileFollowButton())
            null -> { /* noop */ }
        }
    }

    fun getTipsterProfile(id: String) {
        launchWithProgress {
            // tipsterId is only set once the launched block runs, not at the moment this method is
            // called.
            tipsterId = id
            fetchViewModel(id)
        }
    }

    /**
     * Toggles the like of a slip and updates its reactions on success
     */
    fun onFavoriteClicked(slip: BettingSlip) {
        launch {
            val result = toggleSlipLikeUseCase(slip.id)
            if (result == ResultStatus.SUCCESS) {
                // isFavorite still holds the value from before the toggle, so false means a like
                // was just added; a null value skips the reaction update.
                slip.isFavorite.value?.let { isFavoriteSlip ->
                    with(tipsterSetupBroadcast.setupState.value) {
                        if (isFavoriteSlip.not()) {
                            // If the setup state is null, null is passed in place of the favorites
                            // collection.
                            tipsterSlipReactionUiMapper.onFavoriteAdded(slip, this?.slipsFavorites)
                        } else {
                            tipsterSlipReactionUiMapper.onFavoriteRemoved(slip, this?.slipsFavorites)
                        }
                    }
                }
            }
        }
    }

    /**
     * Invoked when the follow button is clicked
     */
    fun onFollowClicked() {
        // The order matters: log first while the old follow value is still current, then toggle,
        // wait 600 ms, and re-fetch the whole profile. The result of toggleFollow is not checked.
        launchWithProgress {
            logFollowingChange()
            toggleTipsterFollowUseCase.toggleFollow(tipsterId)
            delay(600)
            fetchViewModel(tipsterId)
        }
    }

    fun onFollowersOpened() {
        logEvent(CommunityProfileStatsFollowersPlacement())
        // The tipster id works as a one-shot signal; clearFollowersError sets it back to null.
        _uiState.value.onFollowersClicked.value = tipsterId
    }

    fun onFollowingOpened() {
        logEvent(CommunityProfileStatsFollowingPlacement())
        _uiState.value.onFollowingClicked.value = tipsterId
    }

    /**
     * Invoked to set notifications ON/OFF
     */
    fun onNotifyClicked() {
        launch {
            val result = toggleTipsterNotificationUseCase(tipsterId)
            if (result == ResultStatus.SUCCESS) {
                // The flag is flipped only after the server reports success; null counts as false,
                // so the first success turns notifications on.
                _uiState.value.notify.value = !(_uiState.value.notify.value ?: false)
            }
        }
    }

    /**
     * Hands the slip's outcomes to the setup broadcast and triggers navigation
     */
    fun onShareSlip(slip: BettingSlip) {
        val slipOutcomes = tipsterSlipsToOutcomesConverter.convert(slip)
        Timber.tag(TipsterProfileViewModel::class.simpleName.toString()).d(slipOutcomes.toString())
        tipsterSetupBroadcast.updateOutcomes(slipOutcomes)
        // Unit marks a pending navigation; clearUiStateError sets it back to null so the next
        // share fires again.
        _uiState.value.navigateToOB.value = Unit
    }

    fun onReportClicked() {
        logEvent(PsCommunityLevelPointsInfo())
    }

    fun onMenuItemSelected(textRes: Int) {
        // A text resource that matches none of the four cases logs nothing.
        when (textRes) {
            R.string.performanceIndexMonthlyInfo -> logEvent(PerformanceIndexMonthlyInfo())
            R.string.winnabilityRateMonthlyInfo -> logEvent(WinnabilityRateMonthlyInfoCategory())
            R.string.winnabilityRateAllTimeInfo -> logEvent(WinnabilityRateAllTimeInfo())
            R.string.performanceIndexAllTimeInfo -> logEvent(PerformanceIndexAllTimeInfo())
        }
    }

    fun onPullToRefreshClicked() {
        launch {
            // isLoading stays true while the section chosen by selectedCategory reloads.
            _uiState.value.isLoading.value = true
            when (_uiState.value.selectedCategory.value) {
                // Open bets are refreshed by re-binding the whole profile, not only the slips.
                ProfileSection.OPEN_BETS -> {
                    val slips = getTipsterProfileUseCase.getTipsterProfile(tipsterId)
                    tipsterMyTipsterProfileUiMapper.populateState(_uiState.value, slips)
                }
                ProfileSection.BET_HISTORY -> {
                    val history = getBetHistoryUseCase.getBetHistory(tipsterId)
                    _uiState.value.betHistory.value = tipsterSlipsUiMapper.mapUserSlips(history, null, null)
                }
                else -> {
                    // Any other section, including a null selection, loads the followed tipsters
                    // with argument 1 into opapStores.
                    val followers = getFollowingTipstersUseCase(tipsterId, 1)
                    _uiState.value.opapStores.value = tipsterStoreFollowingUiMapper.mapFollowers(followers)
                }
            }
            // refreshDelay is awaited before isLoading is cleared.
            refreshDelay()
            _uiState.value.isLoading.value = false
        }
    }

    /**
     * Invoked when category tab is selected
     */
    fun onCategorySelected(category: ProfileCategory) {
        logEvent(category.event)
        // Tapping the tab that is already selected still logs the event, but returns without
        // reloading.
        if (category.category.isSelected.value == true) return
        // The previous tab is deselected and the new one selected, so at most one tab is marked;
        // its type is stored and that section then reloads.
        val selectedCategory = _uiState.value.categories.firstOrNull {
            it.category.isSelected.value == true
        }
        selectedCategory?.category?.isSelected?.value = false
        category.category.isSelected.value = true
        _uiState.value.selectedCategory.value = category.type.value
        onPullToRefreshClicked()
    }

    /**
     * Re-fetches the profile after a short delay
     */
    fun refreshProfile(loyaltyId: String) {
        launch {
            // After 2000 ms this fetches by loyaltyId; tipsterId is left unchanged.
            delay(2000)
            fetchViewModel(loyaltyId)
        }
    }

    fun clearFollowersError() {
        // Resets the signal set by onFollowersOpened back to null.
        _uiState.value.onFollowersClicked.value = null
    }

    fun clearFollowingError() {
        // Resets the signal set by onFollowingOpened back to null.
        _uiState.value.onFollowingClicked.value = null
    }

    fun clearUiStateError() {
        // Clears the navigation signal set in onShareSlip.
        _uiState.value.navigateToOB.value = null
    }
}
