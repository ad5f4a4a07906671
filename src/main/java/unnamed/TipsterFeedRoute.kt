/*
 * Serializable singleton NavigationRoute2 identifying the tipster feed destination.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object TipsterFeedRoute : NavigationRoute2()
