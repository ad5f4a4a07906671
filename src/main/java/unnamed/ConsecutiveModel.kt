package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** The racing page's consecutive draws: their count, its maximum, and whether it can change. */
data class ConsecutiveModel(
    val maxDraws: MutableIntState,
    val consecutiveNumber: MutableIntState,
    val canIncrease: MutableState<Boolean>,
    val canDecrease: MutableState<Boolean>,
)
