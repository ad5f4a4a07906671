/*
 * Decides whether to show a suggested-tipsters popup, and handles its close, remind-me and follow
 * actions. init checks the popup gate, fetches the tipsters the user follows, and builds
 * suggestions from one leaderboard page through the mapper. The state is a Compose State whose
 * inner values are written for normal updates, while the skip and empty cases replace it with a
 * fresh default. Follow taps toggle through the use case, flip the matching row locally and log an
 * event chosen by the new follow value.
 */
package gr.dorberen.store.ui.tipster.feed.suggested.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.GetCurrentLeaderboardUseCase
import unnamed.GetFollowingTipstersUseCase
import unnamed.LobbySetupBroadcast
import unnamed.ShouldShowSuggestedPopUpUseCase
import unnamed.SetSuggestedPopUpPrefsPromptLastDateShownUseCase
import unnamed.SuggestedTipstersFollowButton
import unnamed.SuggestedTipstersUiMapper
import unnamed.ToggleTipsterFollowUseCase
import unnamed.TipsterSuggestedUiState
import unnamed.UserProfileFollowButton

class TipsterSuggestedViewModel(
    private val getCurrentLeaderboardUseCase: GetCurrentLeaderboardUseCase,
    private val getFollowingTipstersUseCase: GetFollowingTipstersUseCase,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val toggleTipsterFollowUseCase: ToggleTipsterFollowUseCase,
    private val shouldShowSuggestedPopUpUseCase: ShouldShowSuggestedPopUpUseCase,
    private val setSuggestedPopUpPrefsPromptLastDateShownUseCase: SetSuggestedPopUpPrefsPromptLastDateShownUseCase,
    private val suggestedTipstersUiMapper: SuggestedTipstersUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    companion object

    // Suggested tipsters
    private val suggestedState = mutableStateOf(TipsterSuggestedUiState())
    val suggestedStateFlow: State<TipsterSuggestedUiState> get() = suggestedState

    fun init() {
        launch {
            if (!shouldShowSuggestedPopUpUseCase()) return@launch

            val userLoyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty()

            // Suggest only if user isn't already following too many users
            val followingTipsters =
                getFollowingTipstersUseCase(userLoyaltyId, null)
            // For example, 20 followed tipsters resets the state and stops here, while 19 goes on
            // to fetch the leaderboard.
            if (followingTipsters.size >= 20) {
                suggestedState.value = TipsterSuggestedUiState()
                return@launch
            }

            val leaderboard = getCurrentLeaderboardUseCase(
                page = "1",
                rpp = "50",
            )
            val suggestedTipsters = suggestedTipstersUiMapper.buildLeaderboard(
                loyaltyId = userLoyaltyId,
                leaderboard = leaderboard?.leaderboard?.leaderboard,
                followingTipsters = followingTipsters
            )
            // The flag is raised only after the list is set, so the popup never opens with an
            // empty list from this path.
            if (suggestedTipsters.isNotEmpty()) {
                suggestedState.value.suggestedTipsters.value = suggestedTipsters
                suggestedState.value.showSuggestedTipsters.value = true
            } else {
                suggestedState.value = TipsterSuggestedUiState()
            }
        }
    }

    /**
     * The popup is hidden at once, while saving the time runs in a separate coroutine and may
     * finish later.
     */
    fun onCloseSuggestedTipstersClicked() {
        // If remind me checkbox is selected, then we need to save the current date and time for displaying the suggested prompt
        if (suggestedState.value.onRemindMeCheckbox.value) {
            launch {
                setSuggestedPopUpPrefsPromptLastDateShownUseCase(System.currentTimeMillis())
            }
        }
        suggestedState.value.showSuggestedTipsters.value = false
    }

    /**
     * Despite its name, this only flips the remind-me checkbox flag and leaves popup visibility
     * unchanged.
     */
    fun toggleSuggestedVisibility() {
        suggestedState.value.onRemindMeCheckbox.value =
            !suggestedState.value.onRemindMeCheckbox.value
    }

    fun onSuggestedTipsterFollowClicked(loyaltyId: String) {
        launchWithProgress {
            toggleTipsterFollowUseCase.toggleFollow(loyaltyId)
            // A found row with follow false becomes true, so isFollow is true and
            // SuggestedTipstersFollowButton is logged. A missing row or a null follow yields
            // false, so UserProfileFollowButton is logged.
            val isFollow = suggestedState.value.suggestedTipsters.value.find {
                it.loyaltyId == loyaltyId
            }?.also {
                it.follow?.value = !(it.follow?.value ?: false)
            }?.follow?.value ?: false

            logPopUpChoice(isFollow)
        }
    }

    private fun logEvent(analyticsEvent: AnalyticsEvent) {
        // Each event is logged in its own coroutine, so the caller does not wait for the logging
        // to finish.
        launch {
            logEventUseCase.logCase(analyticsEvent)
        }
    }

    private fun logPopUpChoice(followMember: Boolean) {
        if (followMember) {
            logEvent(SuggestedTipstersFollowButton())
        } else {
            logEvent(UserProfileFollowButton())
        }
    }
}
