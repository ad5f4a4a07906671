package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A serializable navigation destination for the splash screen, encoded under a fixed serial name.
 */
@Serializable
@SerialName("gr.dorberen.store.ui.splash.navigation.SplashRoute")
data object SplashRoute : NavigationRoute2()
