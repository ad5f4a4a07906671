/*
 * Loads a store profile by id and exposes its UI state as a read-only StateFlow for the screen to
 * observe. getProfile records the id, fetches the profile under progress handling and passes it to
 * the mapper along with the current state object. The followers click handler logs an analytics
 * event and writes the recorded id into the state's onFollowersClicked holder, and clearProfileId
 * sets that holder back to null.
 */
package gr.dorberen.store.ui.tipster.profile.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.CommunityProfileStatsFollowersPlacement
import unnamed.GetStoreProfileUseCase
import unnamed.StoreProfileUiMapper
import unnamed.StoreProfileUiState

class TipsterAgentToStoreViewModel(
    private val getStoreProfileUseCase: GetStoreProfileUseCase,
    private val tipsterProfileUiMapper: StoreProfileUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {
    private val mutableUiState = MutableStateFlow(StoreProfileUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Written by getProfile once its coroutine starts, and read when the followers click value is
     * set.
     */
    private var profileId: String = ""

    private fun logEvent(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }

    fun getProfile(id: String) {
        launchWithProgress {
            setProfileId(id)
            val profile = getStoreProfileUseCase.invoke(id)
            // The mapper's return value is not assigned back to mutableUiState, so the mapper
            // works on the state object the flow already holds.
            tipsterProfileUiMapper.bindProfile(mutableUiState.value, profile)
        }
    }

    fun logAndShowProfileId() {
        logEvent(CommunityProfileStatsFollowersPlacement())
        // The event is logged in its own coroutine, so the id is written without waiting for the
        // logging to finish.
        mutableUiState.value.onFollowersClicked.value = profileId
    }

    fun clearProfileId() {
        mutableUiState.value.onFollowersClicked.value = null
    }

    fun setProfileId(id: String) {
        this.profileId = id
    }
}
