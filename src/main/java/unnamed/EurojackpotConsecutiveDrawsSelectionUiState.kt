package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf

/**
 * The consecutive draws chosen in the consecutive-draws dialog (EurojackpotLobbyFragmentViewModel
 * .timerState): the play screen's (first) and the lobby's quick play's (second).
 */
class EurojackpotConsecutiveDrawsSelectionUiState(
    val firstSelection: MutableState<Int> = mutableIntStateOf(1),
    val secondSelection: MutableState<Int> = mutableIntStateOf(1),
)
