package unnamed

import kotlinx.serialization.Serializable

/**
 * The agent (store) home of the tipster lobby (tipsterAgentHomeScreen), its start for agents
 * (TipsterLobbyViewModel names it TipsterSetupRoute).
 */
@Serializable
data object TipsterAgentHomeRoute : NavigationRoute2()
