/*
 * A single serializable navigation destination that carries no arguments.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object TrackersRoute : NavigationRoute2()
