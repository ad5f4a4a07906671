/*
 * Holds a request key and a destination resource id, compared by value.
 */
package unnamed

data class PreLobbyContext(
    val requestKey: String,
    val popDestinationRes: Int
)
