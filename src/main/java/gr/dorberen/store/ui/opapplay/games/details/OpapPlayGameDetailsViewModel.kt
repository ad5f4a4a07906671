/*
 * Loads one game's details through a use case and maps them to UI state that keeps only visible
 * items. It exposes that state and home-click navigation events as LiveData for the details
 * fragment.
 */
package gr.dorberen.store.ui.opapplay.games.details

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.GameDetailsUiState
import unnamed.GetOpapPlayGameDetailsUseCase
import unnamed.OpapPlayGamesUiMapper
import unnamed.SingleLiveEvent

class OpapPlayGameDetailsViewModel(
    private val getOpapPlayGameDetailsUseCase: GetOpapPlayGameDetailsUseCase,
    private val opapPlayGamesUiMapper: OpapPlayGamesUiMapper
) : BaseViewModel() {

    private val _navigationEvents = SingleLiveEvent<Unit>()
    val navigationEvents: LiveData<Unit> = _navigationEvents

    private val _details = SingleLiveEvent<GameDetailsUiState>()
    val details: LiveData<GameDetailsUiState> = _details

    fun initPlayGameDetails(gameId: Long) {
        // A null result skips the block, so details keeps its last value and nothing is emitted.
        getOpapPlayGameDetailsUseCase.execute(gameId)?.run {
            val uiStates = opapPlayGamesUiMapper.map(this)
            _details.value = uiStates.copy(
                items = uiStates.items.filter { it.isVisible }
            )
        }
    }

    fun onHomeClicked() {
        _navigationEvents.value = Unit
    }
}
