/*
 * Renders a scrolling list of game logos from a view model's LiveData and reports taps back to it.
 * The screen observes the games, starting from an empty list, and recomposes when they change. It
 * passes the list to a lazy list that emits one clickable logo row per game. Tapping a row calls
 * the view model's selectGame with that game.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import gr.dorberen.store.ui.bottomsheet.gameselection.GameSelectionViewModel
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame

@Composable
private fun GameSelectionContent(games: List<TicketUiGame>, onGameClicked: (TicketUiGame) -> Unit) {
    LazyColumn(
        modifier = Modifier.padding(top = Dimensions.size6, bottom = Dimensions.size128),
    ) {
        items(games) {
            GameSelectionItem(it, onGameClicked)
        }
    }
}

@Composable
private fun GameSelectionItem(game: TicketUiGame, onGameClicked: (TicketUiGame) -> Unit) {
    // Games without a logo resource emit nothing, so they take no row and cannot be tapped.
    game.logoResId?.let {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onGameClicked(game)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(game.logoResId!!),
                null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = Dimensions.size32)
            )
            HorizontalDivider()
        }
    }
}

@Composable
fun GameSelectionScreen(viewModel: GameSelectionViewModel) {

    // observeAsState starts from an empty list until the LiveData emits, so the first frame shows
    // no rows.
    val games = collectGames(viewModel.games.observeAsState(listOf()))

    GameSelectionContent(games, viewModel::selectGame)
}

private fun collectGames(state: State<List<TicketUiGame>>): List<TicketUiGame> = state.value
