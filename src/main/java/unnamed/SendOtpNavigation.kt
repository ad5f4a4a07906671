package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import gr.dorberen.store.ui.onboarding.otp.sendotp.viewmodel.SendOtpViewModel
import kotlin.reflect.KType

/** The first screen of the OTP graph: asks whether to send an OTP to the route's number. */
fun NavGraphBuilder.addOtpSendScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    typeMap: Map<KType, NavType<*>>,
) {
    slideInOutComposable<OtpRoute>(typeMap = typeMap) {
        val viewModel: SendOtpViewModel = hiltViewModel()
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val sideEffects = viewModel.sideEffects.collectAsStateWithLifecycle()

        SendOtpEffects(sideEffects, handleNavigationEvent)

        SendOtpScreen(uiState)
    }
}
