package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

/**
 * The end of an OTP flow: OtpSuccessRoute opens the completion screen of the fragment graph with
 * the route's message.
 */
fun NavGraphBuilder.otpSuccessDestination(handleNavigationEvent: (NavigationEvent) -> Unit) {
    composable<OtpSuccessRoute> { backStackEntry ->
        val route = backStackEntry.toRoute<OtpSuccessRoute>()
        LaunchedEffect(route) {
            handleNavigationEvent(
                NavigationEvent.NavigateToDestination(R.id.completionFragment, bundleOf("messageRes" to route.resId))
            )
        }
    }
}
