/*
 * Declares login as a serializable navigation route that carries no arguments.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object LoginRoute : NavigationRoute2()
