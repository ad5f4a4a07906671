/*
 * Serializable singleton navigation route with no arguments, shared by every use.
 */
package unnamed

import unnamed.NavigationRoute2
import kotlinx.serialization.Serializable

@Serializable
data object SplashNavigationRoute: NavigationRoute2()
