/*
 * Serializable navigation route of the quick-login PIN step.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object QuickLoginPinRoute : NavigationRoute2()
