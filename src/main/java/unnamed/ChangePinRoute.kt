/*
 * A navigation destination for changing the PIN, serializable as a type-safe route.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object ChangePinRoute : NavigationRoute2()
