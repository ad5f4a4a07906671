/*
 * Declares a serializable navigation route that carries a lobby destination, under a fixed serial
 * name that does not match its package.
 */
package unnamed

import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.fireblaze.play.lobby.navigation.FireblazePlayLobbyRoute")
data class FireblazePlayLobbyRoute(
    val destination: FireblazePlayLobbyDestination
) : NavigationRoute2()
