/*
 * Serializable navigation destination for the password reset's mobile-number step.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object MobileNumberRoute : NavigationRoute2()
