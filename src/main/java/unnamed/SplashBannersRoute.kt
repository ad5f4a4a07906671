/*
 * Serializable, argument-free navigation route for splash banners.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object SplashBannersRoute : NavigationRoute2()
