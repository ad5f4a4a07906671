/*
 * Holds the games the sheet offers and the one the user picks. initGameSelection fills the list,
 * and selectGame publishes the choice that the fragment observes in order to post its result and
 * close.
 */
package gr.dorberen.store.ui.bottomsheet.gameselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import unnamed.BaseViewModel
import unnamed.TrackedLiveData

class GameSelectionViewModel : BaseViewModel() {

    private val _games = MutableLiveData<List<TicketUiGame>>()
    val games: LiveData<List<TicketUiGame>> = _games

    private val _selectedGame = TrackedLiveData<TicketUiGame>()
    val selectedGame: LiveData<TicketUiGame> = _selectedGame

    fun initGameSelection() {
        launch {
            // every game except the error and passive placeholders
            _games.value = TicketUiGame.entries.toList() - TicketUiGame.ERROR - TicketUiGame.PASSIVE
        }
    }

    fun selectGame(game: TicketUiGame) {
        // LiveData's value setter must be called on the main thread.
        _selectedGame.value = game
    }

    companion object
}
