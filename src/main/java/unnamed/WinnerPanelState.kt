package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The winner and catch zone panel of a virtual race: every runner (the zones), the winners with
 * their prizes (the marbles), and the marbles and zones the player picked.
 */
data class WinnerPanelState(
    val allRunners: ImmutableList<RacingSelection> = persistentListOf(),
    val winnersWithPrizes: ImmutableList<RacingSelection> = persistentListOf(),
) {
    val selectedMarbles: MutableState<ImmutableList<String>> = mutableStateOf(persistentListOf())

    val selectedZones: MutableState<ImmutableList<String>> = mutableStateOf(persistentListOf())

    val hasSelection: Boolean
        get() = selectedMarbles.value.isNotEmpty() || selectedZones.value.isNotEmpty()

    fun clear() {
        selectedMarbles.value = persistentListOf()
        selectedZones.value = persistentListOf()
    }
}
