/*
 * Serializable singleton navigation route with no arguments, naming the password reset
 * destination.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object ResetPasswordNavigationRoute : NavigationRoute2()
