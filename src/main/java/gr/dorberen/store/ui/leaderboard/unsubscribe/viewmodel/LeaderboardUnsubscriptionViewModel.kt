/*
 * Drives the leaderboard unsubscribe screen through Compose state. For each broadcast event, init
 * rebuilds the whole screen state from that event and the current leaderboard id. Confirming in
 * the popup shows loading, waits briefly and calls the unsubscribe use case; success emits a
 * navigation event, while any other result clears loading and raises an error popup. The loading
 * and toggle flags are nested states inside the screen state, so each rebuild replaces them too.
 */
package gr.dorberen.store.ui.leaderboard.unsubscribe.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import unnamed.BaseViewModel
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardUnsubscriptionScreenState
import unnamed.LeaderboardUnsubscriptionUiMapper
import unnamed.LeaderboardUnsubscriptionUseCase
import unnamed.LogScreenClassUseCase
import unnamed.R
import unnamed.UnsubscribePopup
import unnamed.UnsubscribeResult

@SuppressWarnings("TooManyFunctions")
class LeaderboardUnsubscriptionViewModel(
    private val leaderboardBroadcast: LeaderboardBroadcast,
    private val leaderboardUnsubscriptionUseCase: LeaderboardUnsubscriptionUseCase,
    private val leaderboardUnsubscriptionUiMapper: LeaderboardUnsubscriptionUiMapper,
    private val logScreenClassUseCase: LogScreenClassUseCase,
) : BaseViewModel() {

    private val _screenState: MutableState<LeaderboardUnsubscriptionScreenState> = mutableStateOf(
        LeaderboardUnsubscriptionScreenState(),
    )
    val screenState: State<LeaderboardUnsubscriptionScreenState> = _screenState

    private val _popupState: MutableState<UnsubscribePopup?> = mutableStateOf(null)
    val popupState: State<UnsubscribePopup?> = _popupState

    /**
     * Stays null until an unsubscribe succeeds, then holds Unit; nothing here resets it.
     */
    private val _navigationEvent: MutableState<Unit?> = mutableStateOf(null)
    val navigationEvent: State<Unit?> = _navigationEvent

    fun init() {
        launchScoped {
            logScreenClassUseCase(SCREEN_NAME)

            // collectLatest cancels an unfinished mapping when a newer event arrives, so only the
            // latest event shapes the screen.
            leaderboardBroadcast.broadcastEvents().collectLatest { event ->
                _screenState.value = leaderboardUnsubscriptionUiMapper.map(
                    event,
                    leaderboardBroadcast.broadcastState().value.leaderboardId,
                )
            }
        }
    }

    fun hideLoading() {
        // Changes the nested flag without replacing the screen state object, so only readers of
        // isLoading see a change.
        _screenState.value.isLoading.value = false
    }

    fun showLoading() {
        _screenState.value.isLoading.value = true
    }

    fun onUnsubscribeFromPopupClicked() {
        launchJob {
            _screenState.value.isLoading.value = true

            // Waits 300 ms after showing loading before calling unsubscribe.
            delay(timeMillis = SCREEN_TRANSITION_DELAY)

            // The code is read after the delay, so a screen state rebuilt in the meantime supplies
            // its own code.
            when (
                leaderboardUnsubscriptionUseCase.unsubscribe(
                    _screenState.value.code,
                    1,
                )
            ) {
                // Loading is left on in this branch; only the failure branch clears it.
                UnsubscribeResult.SUCCESS -> _navigationEvent.value = Unit
                else -> {
                    _screenState.value.isLoading.value = false
                    _popupState.value = UnsubscribePopup(
                        R.string.unsubscribeError,
                    )
                }
            }
        }
    }

    /**
     * Both toggles always end up with the same value.
     */
    fun setToggles(value: Boolean) {
        _screenState.value.firstToggle.value = value
        _screenState.value.secondToggle.value = value
    }

    companion object {
        private const val SCREEN_NAME = "LeaderboardUnsubscribeScreen"

        private const val SCREEN_TRANSITION_DELAY = 300L
    }
}
