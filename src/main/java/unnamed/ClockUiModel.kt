/*
 * Holds the UI data for one clock entry; only points is Compose MutableState, so only changes to
 * it trigger recomposition, while the plain vars notify no reader.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ClockUiModel(
    var offset: Int? = 0,
    var set: String? = "",
    var game: String? = "",
    val points: MutableState<String?> = mutableStateOf(null),
    var type: GameType2 = GameType2.UNKNOWN,
    var state: EventStatus? = EventStatus.unknown,
    val lastUpdate: String? = "",
    val id: String? = "",
    val setBased: Boolean? = false
)
