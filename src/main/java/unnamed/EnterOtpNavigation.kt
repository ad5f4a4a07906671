/*
 * Registers the EnterOtpRoute destination in the navigation graph, using the caller's type map for
 * route arguments.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.onboarding.otp.enterotp.viewmodel.EnterOtpViewModel
import kotlin.reflect.KType

fun NavGraphBuilder.enterOtpScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    typeMap: Map<KType, NavType<*>>,
) {
    slideInOutComposable<EnterOtpRoute>(typeMap = typeMap) { backStackEntry ->
        val viewModel: EnterOtpViewModel = hiltViewModel()

        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        NavigationEffect(
            navigationState = viewModel.navigationState.collectAsStateWithLifecycle(),
            handleNavigationEvent = handleNavigationEvent,
        )
        EnterOtpScreen(uiState)
    }
}
