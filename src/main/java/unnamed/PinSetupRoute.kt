/*
 * Argument-free serializable navigation destination whose explicit serial name stays fixed if the
 * class moves.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.quicklogin.pin.setup.navigation.PinSetupRoute")
data object PinSetupRoute : NavigationRoute2()
