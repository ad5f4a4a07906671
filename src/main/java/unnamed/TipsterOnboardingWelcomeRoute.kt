/*
 * A serializable singleton route with no arguments, extending NavigationRoute2.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object TipsterOnboardingWelcomeRoute: NavigationRoute2()
