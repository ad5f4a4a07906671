/*
 * Groups a start route, a request key and a pop-destination resource id.
 */
package unnamed

data class PreLobbyLaunchConfig(
    val startRoute: NavigationRoute2,
    val requestKey: String,
    val popDestinationRes: Int
)
