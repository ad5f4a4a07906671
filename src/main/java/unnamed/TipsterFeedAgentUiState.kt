/*
 * Holds an observable hot-bet list and a loading flag, starting empty and false; readers recompose
 * when either value changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterFeedAgentUiState(
    val hotBets: MutableState<List<TipsterFeedItem.TipsterFeedHotBetUiItem>> = mutableStateOf(
        emptyList()
    ),
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
)
