/*
 * Holds the bets screen state: a flow of history results, three Compose-observable bet lists, the
 * tab label resources and the selected tab's index.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class FireblazeBetsUiState(
    val historyBetItems: Flow<ComputationResult<BetHistoryState>> = emptyFlow(),
    val winningBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(listOf()),
    val openBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(listOf()),
    val savedBetItems: MutableState<List<BetHistoryState>> = mutableStateOf(listOf()),
    val tabs: List<Int> = defaultTabs,
    val selectedTab: MutableIntState = mutableIntStateOf(0)
) {
    companion object {
        /**
         * Tab order sets the indices, so selectedTab's default of 0 points at the first entry,
         * betsTabHistory; reordering this list changes what that default selects.
         */
        private val defaultTabs: List<Int> = listOf(
            R.string.betsTabHistory, R.string.betsTabWinning, R.string.betsTabOpen, R.string.betsTabSaved
        )
    }
}
