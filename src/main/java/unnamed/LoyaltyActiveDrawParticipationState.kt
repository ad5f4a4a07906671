/*
 * Holds Compose-observable participation data, a total as text and a titles list, both starting
 * empty.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class LoyaltyActiveDrawParticipationState(
    val total: MutableState<String> = mutableStateOf(""),
    val types: MutableState<List<ParticipationTitle>> = mutableStateOf(emptyList())
)
