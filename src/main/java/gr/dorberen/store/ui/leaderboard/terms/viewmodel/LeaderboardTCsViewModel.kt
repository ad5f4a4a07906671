/*
 * Builds the leaderboard terms content once and exposes it as Compose state. Calling init logs the
 * screen name, then maps the leaderboard id currently held by the broadcast into that state.
 */
package gr.dorberen.store.ui.leaderboard.terms.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardTermsState
import unnamed.LeaderboardTermsUiMapper
import unnamed.LogScreenClassUseCase

class LeaderboardTCsViewModel(
    private val leaderboardBroadcast: LeaderboardBroadcast,
    private val leaderboardTermsUiMapper: LeaderboardTermsUiMapper,
    private val logScreenClassUseCase: LogScreenClassUseCase,
) : BaseViewModel() {

    /**
     * Null until the coroutine started by init finishes mapping, so the screen must handle the
     * empty case.
     */
    private val _state: MutableState<LeaderboardTermsState?> = mutableStateOf(null)
    val state: State<LeaderboardTermsState?> = _state

    fun init() {
        launchScoped {
            logScreenClassUseCase(SCREEN_NAME)
            // Reads the broadcast's current value only once, so a later leaderboard id change does
            // not refresh this state.
            _state.value = leaderboardTermsUiMapper.map(
                leaderboardBroadcast.broadcastState().value.leaderboardId,
            )
        }
    }

    companion object {
        private const val SCREEN_NAME = "LeaderboardTermsScreen"
    }
}
