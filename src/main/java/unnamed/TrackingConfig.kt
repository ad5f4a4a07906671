package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A trigger mission's in-store line (MissionsInStoreItem): the store the player is in, as the dashboard reports it
 * ([LoyaltyTriggerUiItem.updateStoreState]), shown as the store icon and whether the player is in a store.
 */
class TrackingConfig(val state: MutableState<StoreDataState?> = mutableStateOf(null)) {
    val icon: Int? get() = R.drawable.ic_mission_store

    val count: Int?
        get() = if (state.value?.status == DeviceStatus.IN_STORE) R.string.inStoreMessage else R.string.notInStoreMessage
}
