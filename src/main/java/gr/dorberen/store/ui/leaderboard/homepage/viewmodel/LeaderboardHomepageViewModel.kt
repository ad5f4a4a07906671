/*
 * Holds the leaderboard home screen state as Compose state that starts as null. init logs the
 * screen, then turns each leaderboard flow emission, together with the info value current at that
 * moment, into a LeaderboardUiState. Nothing fills the state until init is called.
 */
package gr.dorberen.store.ui.leaderboard.homepage.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.collectLatest
import unnamed.BaseViewModel
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardHomepageUiMapper
import unnamed.LeaderboardUiState
import unnamed.LogScreenUseCase

class LeaderboardHomepageViewModel(
    private val leaderboardBroadcast: LeaderboardBroadcast,
    private val leaderboardHomepageUiMapper: LeaderboardHomepageUiMapper,
    private val logScreenClassUseCase: LogScreenUseCase
) : BaseViewModel() {

    /**
     * The state stays null until the first leaderboard emission has been mapped.
     */
    private val mutableState = mutableStateOf<LeaderboardUiState?>(null)
    val state: State<LeaderboardUiState?> = mutableState

    fun init() {
        launch {
            logScreenClassUseCase.execute("LeaderboardLobbyScreen")
            // collectLatest cancels unfinished work for an older emission when a newer one
            // arrives. Info is read only per emission, so an info change alone does not rebuild
            // the state.
            leaderboardBroadcast.leaderboardFlow().collectLatest {
                mutableState.value = leaderboardHomepageUiMapper.map(
                    it,
                    leaderboardBroadcast.infoState().value.info()
                )
            }
        }
    }

    companion object
}
