package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A mission of the lobby's missions bar; [isCompleted] once its reward is claimed. */
class MissionUiItem(
    val mission: Mission,
    val isCompleted: Boolean,
) : LoyaltyMission {
    override fun id(): String = mission.id
}

/**
 * A mission played as a scratch game at [url]; [store] is the store it was made ready for
 * (see [preload]).
 */
class ScratchGameUiItem(
    val mission: Mission,
    val url: String,
    val isCompleted: Boolean,
    val store: MutableState<StoreDataState?> = mutableStateOf(null),
) : LoyaltyMission {
    override fun id(): String = mission.id
}

/** Makes the scratch game ready to be played in [opapStore]. */
fun ScratchGameUiItem.preload(opapStore: StoreDataState) {
    store.value = opapStore
}
