package unnamed

import androidx.compose.runtime.MutableState

/** One board (Powerspin, Combo 2 or Combo 3) of a Powerspin bet as "my bets" shows it. */
data class PowerspinBetInstanceUi(
    val gameTypeValues: MutableState<List<Int>>,
    val isQuickPick: Boolean,
    val numbersMultiplier: Int,
    val symbolMultiplier: Int,
    val zonesMultiplier: Int,
    val overUnderMultiplier: Int,
    val type: PlayMode,
    val details: PowerspinBetDetailsUi,
)
