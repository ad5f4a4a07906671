/*
 * Type-safe navigation key for the biometrics setup screen.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data object BiometricsSetupRoute : NavigationRoute2()
