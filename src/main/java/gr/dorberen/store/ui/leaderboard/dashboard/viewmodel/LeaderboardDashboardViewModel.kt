/*
 * Holds the leaderboard dashboard screen state as Compose state. init derives the registration
 * state from the broadcast's current data and maps both into the UI state. showSubscribedState
 * rebuilds the same state with SUBSCRIBED, skipping the derivation. selectTab flips the tabs'
 * selection flags in place, so it only has an effect after the state has been filled. Leaderboard
 * data is cleared when the view model is cleared.
 */
package gr.dorberen.store.ui.leaderboard.dashboard.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.ClearLeaderboardDataUseCase
import unnamed.DeriveLeaderboardRegistrationStateUseCase
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardDashboardUiMapper
import unnamed.LeaderboardDashboardUiState
import unnamed.LeaderboardRegistrationState
import unnamed.LogScreenClassUseCase

class LeaderboardDashboardViewModel(
    private val leaderboardBroadcast: unnamed.LeaderboardBroadcast,
    private val leaderboardDashboardUiMapper: unnamed.LeaderboardDashboardUiMapper,
    private val deriveLeaderboardRegistrationStateUseCase: DeriveLeaderboardRegistrationStateUseCase,
    private val clearLeaderboardDataUseCase: unnamed.ClearLeaderboardDataUseCase,
    private val logScreenClassUseCase: unnamed.LogScreenClassUseCase,
) : BaseViewModel() {

    // the semicolon ends the declaration: without it the parser reads the next modifier (override) as the object's name
    companion object;

    /**
     * Clears the leaderboard data before the base class teardown runs.
     */
    override fun onCleared() {
        clearLeaderboardDataUseCase.execute()
        super.onCleared()
    }

    /**
     * Stays null until init or showSubscribedState fills it. uiStateFlow exposes the same object
     * to observers as read-only State.
     */
    private val uiState: MutableState<unnamed.LeaderboardDashboardUiState?> = mutableStateOf(null)
    val uiStateFlow: State<unnamed.LeaderboardDashboardUiState?> = uiState

    /**
     * Unselects whichever tab is selected, then selects the tab whose key matches. If no key
     * matches, no tab remains selected. With a null key or null state, nothing changes.
     */
    fun selectTab(key: String?) {
        if (key == null) return

        val selectedTab = uiState.value?.tabs?.find { it.isSelected.value }
        selectedTab?.isSelected?.value = false

        val newTab = uiState.value?.tabs?.find { it.key == key }
        newTab?.isSelected?.value = true

        // Reassign to notify observers of the changed tab selection
        uiState.value = uiState.value
    }

    /**
     * The use case and the mapper each read leaderboardBroadcast.data.value separately inside the
     * launched block.
     */
    fun init() {
        launch {
            val registrationState =
                deriveLeaderboardRegistrationStateUseCase.execute(leaderboardBroadcast.data.value)
            uiState.value = leaderboardDashboardUiMapper.map(
                registrationState = registrationState,
                data = leaderboardBroadcast.data.value
            )
        }
    }

    /**
     * Records the menu screen name with the logging use case.
     */
    fun onLeaderboardMenuClicked() {
        launch {
            logScreenClassUseCase("LeaderboardMenuScreen")
        }
    }

    /**
     * Runs synchronously with the broadcast's current data and sets SUBSCRIBED directly, whatever
     * the derived state would be.
     */
    fun showSubscribedState() {
        uiState.value = leaderboardDashboardUiMapper.map(
            registrationState = LeaderboardRegistrationState.SUBSCRIBED,
            data = leaderboardBroadcast.data.value
        )
    }
}
