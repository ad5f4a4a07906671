/*
 * Declares a serializable singleton navigation route extending NavigationRoute2.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object TipsterHomeRoute : NavigationRoute2()
