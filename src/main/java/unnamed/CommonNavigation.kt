package unnamed

import androidx.navigation.NavGraphBuilder

/**
 * Destinations that both the app's and the pre-lobby's hosts navigate to and that none of the
 * graphs they register holds: biometrics quick login (the start route the splash and the
 * pre-lobby callers choose when biometrics is the user's login method).
 */
fun NavGraphBuilder.commonNavigation(onEvent: (NavigationEvent) -> Unit) {
    quickLoginBiometricsScreen(onEvent)
}
