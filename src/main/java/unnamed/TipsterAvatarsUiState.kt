/*
 * Holds a Compose-observable avatar list, empty by default, and a navigate-back signal that stays
 * null until set.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterAvatarsUiState(
    val avatars: MutableState<List<TipsterAvatar>> = mutableStateOf(value = listOf()),
    val navigateBack: MutableState<Unit?> = mutableStateOf(value = null),
)
