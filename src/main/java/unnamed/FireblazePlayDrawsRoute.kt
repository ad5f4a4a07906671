/*
 * A serializable singleton navigation destination that carries no arguments.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data object FireblazePlayDrawsRoute : NavigationRoute2()
