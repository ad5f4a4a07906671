package unnamed

import kotlinx.serialization.Serializable

/**
 * First destination of the splash graph: the logo animation and the startup checks.
 */
@Serializable
data object SplashStartRoute : NavigationRoute2()
