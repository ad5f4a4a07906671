/*
 * A serializable, argument-free singleton navigation destination extending NavigationRoute2.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object OnboardingNavigationRoute : NavigationRoute2()
