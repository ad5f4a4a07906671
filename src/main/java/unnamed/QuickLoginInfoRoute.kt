/*
 * Serializable navigation route of the quick-login setup's info step.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object QuickLoginInfoRoute : NavigationRoute2()
