package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Destination for the Tipster Followers screen
 */
@Serializable
@SerialName("gr.dorberen.store.ui.tipster.followers.navigation.TipsterFollowersRoute")
data class TipsterFollowersRoute(
    val id: String,
    val isStore: Boolean,
    val category: Int
) : NavigationRoute2()
