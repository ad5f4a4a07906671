package unnamed

import kotlinx.serialization.Serializable

/** The nested graph of the quick-login setup: info, PIN setup and biometrics setup. */
@Serializable
data object QuickLoginGraph : NavigationRoute2()
