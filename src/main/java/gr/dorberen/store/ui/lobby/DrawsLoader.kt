/*
 * Fetches the active Tzoker, Proto and Eurojackpot draws one after another and stores them in the
 * view model, keyed by game id. It then builds carousel items from the lobby games and widgets and
 * publishes them to the carousel LiveData.
 */
package gr.dorberen.store.ui.lobby

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DrawsLoader(private val viewModel: LobbyViewModel) {

    suspend fun load(scope: CoroutineScope) {
        // Each draw is requested and awaited before the next one is started
        val tzokerDraw = scope.async { TzokerDrawFetcher(viewModel).fetch() }.await()
        val protoDraw = scope.async { ProtoDrawFetcher(viewModel).fetch() }.await()
        val eurojackpotDraw = scope.async { EurojackpotDrawFetcher(viewModel).fetch() }.await()
        LobbyViewModel.setActiveDraws(
            viewModel,
            mapOf(
                OpapGame.TZOKER.gameId to tzokerDraw,
                OpapGame.PROTO.gameId to protoDraw,
                OpapGame.EUROJACKPOT.gameId to eurojackpotDraw,
            ),
        )
        // The mapper always receives a fresh, empty HashMap as its third argument.
        val carouselItems = LobbyViewModel.carouselMapper(viewModel)
            .map(LobbyViewModel.lobbyGames(viewModel), LobbyViewModel.lobbyWidgets(viewModel), HashMap())
        LobbyViewModel.setCarouselItems(viewModel, carouselItems)
        // The items are stored in the view model before observers of the LiveData are notified.
        LobbyViewModel.carouselItemsLiveData(viewModel).setValue(carouselItems)
    }
}
