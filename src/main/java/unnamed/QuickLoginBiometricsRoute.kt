/*
 * A navigation destination with no arguments, serialized under the fixed serial name given here
 * instead of its Kotlin name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.store.ui.quicklogin.biometrics.navigation.QuickLoginBiometricsRoute")
data object QuickLoginBiometricsRoute : NavigationRoute2()
