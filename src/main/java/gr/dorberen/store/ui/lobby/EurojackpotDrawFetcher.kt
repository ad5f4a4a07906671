/*
 * Asks the view model's active-draw use case for the current Eurojackpot draw by game id.
 */
package gr.dorberen.store.ui.lobby

import gr.dorberen.store.domain.game.OpapGame
import unnamed.ActiveDraw

class EurojackpotDrawFetcher(private val viewModel: LobbyViewModel) {

    suspend fun fetch(): ActiveDraw = LobbyViewModel.activeDrawUseCase(viewModel)
        .invoke(OpapGame.EUROJACKPOT.gameId)
}
