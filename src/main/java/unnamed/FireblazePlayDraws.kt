package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import gr.dorberen.store.ui.fireblaze.play.draw.viewModel.FireblazePlayDrawsViewModel

/** The play lobby's draws strip: the latest draws, which the view model fills in place. */
data class FireblazePlayDrawsUiState(
    val draws: MutableState<List<FireblazePlayDrawUiItem>> = mutableStateOf(emptyList()),
)

/** One draw of the strip: its number and its drawn numbers as balls. */
data class FireblazePlayDrawUiItem(
    val drawId: Long,
    val numbers: List<AreaPart>,
)

/** Turns the game's draws into the strip's rows (the draws still without results are left out). */
class FireblazePlayDrawsUiMapper {
    fun map(draws: List<DrawRecord>): List<FireblazePlayDrawUiItem> =
        draws.filter { it.hasResults }.map { draw ->
            FireblazePlayDrawUiItem(
                drawId = draw.drawId,
                numbers = draw.winningNumbers.mapNotNull { it.value }.map { FireblazeDefaultBallUiItem(it, 12.sp, BetCardStyle.PLAY_DRAWS) },
            )
        }
}

/** The draws strip of the play lobby's graph (FireblazePlayDrawsRoute): a row a draw, its number then its balls. */
@Composable
fun ScreenContent(navBackStackEntry: NavBackStackEntry) {
    val viewModel: FireblazePlayDrawsViewModel = hiltViewModel(navBackStackEntry)
    val state by viewModel.state.collectAsStateWithLifecycle()
    LazyColumn(modifier = Modifier.fillMaxSize().background(Color(0xFF263238))) {
        items(state.draws.value) { draw ->
            Row(
                modifier = Modifier.padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = draw.drawId.toString(), color = Color.White, fontSize = 12.sp)
                draw.numbers.forEach { it.Draw(Modifier.size(24.dp)) }
            }
        }
    }
}
