/*
 * Loads a tipster profile by id and exposes its UI state as a read-only StateFlow for the screen
 * to observe. getProfile records the id, fetches the profile under progress handling and has the
 * mapper populate the current state object. Two click handlers log their own analytics event and
 * write the recorded id into either onFollowersClicked or onFollowingClicked, and matching clear
 * methods reset those holders to null. The tab and navigation handlers only log events and leave
 * the state unchanged.
 */
package gr.dorberen.store.ui.tipster.profile.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.CommunityProfileStatsFollowersPlacement
import unnamed.CommunityProfileStatsFollowingPlacement
import unnamed.GetTipsterProfileUseCase
import unnamed.PerformanceIndexMonthlyInfo
import unnamed.PsCommunityLevelPointsInfo
import unnamed.R
import unnamed.TipsterProfileUiMapper
import unnamed.TipsterProfileUiState2
import unnamed.TipsterSlipsInfo
import unnamed.TipsterStatsInfo
import unnamed.WinnabilityRateMonthlyInfoCategory

class TipsterAgentToTipsterViewModel(
    private val getTipsterProfileUseCase: GetTipsterProfileUseCase,
    private val tipsterProfileUiMapper: TipsterProfileUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {
    private val mutableUiState = MutableStateFlow(TipsterProfileUiState2())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Shared by both click handlers, so each one writes the id of the profile last requested
     * through getProfile.
     */
    private var profileId: String = ""

    private fun logEvent(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }

    fun getProfile(id: String) {
        launchWithProgress {
            // The id is set inside the coroutine before the fetch, so it is recorded even if the
            // fetch fails.
            setProfileId(id)
            val profile = getTipsterProfileUseCase.getTipsterProfile(id)
            // The mapper's return value is not assigned back to mutableUiState, so it works on the
            // state object the flow already holds.
            tipsterProfileUiMapper.populateState(mutableUiState.value, profile)
        }
    }

    fun logAndShowFirstField() {
        logEvent(CommunityProfileStatsFollowersPlacement())
        mutableUiState.value.onFollowersClicked.value = profileId
    }

    fun logAndShowSecondField() {
        logEvent(CommunityProfileStatsFollowingPlacement())
        // Same pattern as the followers handler, but with its own event and its own holder, so the
        // two values can be cleared separately.
        mutableUiState.value.onFollowingClicked.value = profileId
    }

    fun logNavigation() {
        logEvent(PsCommunityLevelPointsInfo())
    }

    // Logs the event matching the clicked tab's title resource.
    fun logTabClick(textRes: Int) {
        // The when has no else branch, so a resource that matches none of these four titles logs
        // nothing.
        when (textRes) {
            R.string.performanceIndexTitle -> logEvent(PerformanceIndexMonthlyInfo())
            R.string.winnabilityRateTitle -> logEvent(WinnabilityRateMonthlyInfoCategory())
            R.string.statsTitle -> logEvent(TipsterStatsInfo())
            R.string.slipsTitle -> logEvent(TipsterSlipsInfo())
        }
    }

    fun clearFirstField() {
        mutableUiState.value.onFollowersClicked.value = null
    }

    fun clearSecondField() {
        // Only the following holder is reset, and the followers value keeps whatever it last held.
        mutableUiState.value.onFollowingClicked.value = null
    }

    fun setProfileId(id: String) { this.profileId = id }
}
