package unnamed

import androidx.compose.runtime.MutableState

/**
 * A followed player of the tipster lists: [name], [imageUrl] and loyalty [id]; [showNotify] shows
 * its notify icon, [notifyState] whether the player gets its notifications. The notify icon hands
 * the member back on a tap.
 */
class FollowerMember(
    val name: String,
    val imageUrl: String?,
    val id: String,
    val showNotify: MutableState<Boolean>,
    val notifyState: MutableState<Boolean>,
)
