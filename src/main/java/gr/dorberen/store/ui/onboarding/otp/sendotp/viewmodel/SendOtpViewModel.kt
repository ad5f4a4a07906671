package gr.dorberen.store.ui.onboarding.otp.sendotp.viewmodel

import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.EnterOtpRoute
import unnamed.NavigationEvent
import unnamed.OperationResult
import unnamed.OtpRequestAnalyticsEvent
import unnamed.OtpRoute
import unnamed.OtpTypeOptions
import unnamed.ResourceIds
import unnamed.SendOtpSideEffects
import unnamed.SendOtpUiState
import unnamed.SendOtpUseCase
import unnamed.StringResTextBuilder
import unnamed.requireRoute

class SendOtpViewModel(
    private val sendOtpUseCase: SendOtpUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    // OtpType needs its own nav type to be read back from the saved state
    private val route: OtpRoute = savedStateHandle.requireRoute(
        OtpRoute::class,
        mapOf(typeOf<OtpType>() to OtpTypeOptions.navType),
    )

    private val mutableState = MutableStateFlow(
        SendOtpUiState(
            preFilledMsisdn = route.msisdn,
            onCloseClicked = ::onCloseClicked,
            onSendOtpClicked = ::onSendOtpClicked,
        ),
    )
    val uiState: StateFlow<SendOtpUiState> = mutableState.asStateFlow()

    private val mutableSideEffects = MutableStateFlow(SendOtpSideEffects())
    val sideEffects: StateFlow<SendOtpSideEffects> = mutableSideEffects.asStateFlow()

    private fun logEventAnalytics(analyticsEvent: AnalyticsEvent) {
        launch { logEventUseCase.logCase(analyticsEvent) }
    }

    private fun onCloseClicked() {
        mutableSideEffects.value.navigation.state.setValue(NavigationEvent.PopBackStack)
    }

    private fun onSendOtpClicked() {
        // The number sent always comes from the route fixed at construction, never from the UI
        // state.
        val msisdn = route.msisdn
        val otpType = route.otpType
        launchWithProgress {
            // Only reset-password OTPs (any instance) and the msisdn-verification OTP are logged.
            // Logging runs in its own coroutine, so it does not hold up the send.
            if (otpType is OtpType.ResetPasswordOtp || otpType == OtpType.VerifyMsisdnOtp)
                logEventAnalytics(OtpRequestAnalyticsEvent())
            // On success the msisdn becomes the next route's tempToken and the OTP type is passed
            // on unchanged. On failure the screen stays and an alert shows instead.
            when (sendOtpUseCase.sendOtp(msisdn)) {
                OperationResult.SUCCESS -> {
                    mutableSideEffects.value.navigation.state.setValue(
                        NavigationEvent.NavigateSafe(
                            EnterOtpRoute(
                                tempToken = msisdn,
                                otpType = otpType,
                            ),
                        ),
                    )
                }

                OperationResult.FAILURE -> showErrorMessage(ResourceIds.otp_send_failed)
            }
        }
    }

    /**
     * messageRes must be a string resource id.
     */
    private fun showErrorMessage(messageRes: Int) {
        mutableSideEffects.value.alertDialog.state.setValue(
            AlertDialogProperties(description = StringResTextBuilder(messageRes)),
        )
    }
}
