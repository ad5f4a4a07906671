/*
 * Defines a stateless route object that kotlinx.serialization can encode for navigation.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object WelcomeWizardRoute : NavigationRoute2()
