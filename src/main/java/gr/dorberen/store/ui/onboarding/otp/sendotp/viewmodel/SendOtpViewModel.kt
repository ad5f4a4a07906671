/*
 * Drives the screen that sends an OTP to the number carried in the navigation route. The route is
 * read once from saved state, and its msisdn and OTP type are used both for display and for the
 * send request. Closing the screen publishes a back-stack pop. Sending may log an analytics event
 * first, depending on the OTP type, and then calls the send use case inside a progress-wrapped
 * coroutine. Success publishes navigation to the OTP entry route, and failure publishes an alert
 * dialog side effect.
 */
package gr.dorberen.store.ui.onboarding.otp.sendotp.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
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
import unnamed.R
import unnamed.SendOtpSideEffects
import unnamed.SendOtpUiState
import unnamed.SendOtpUseCase
import unnamed.StringResTextBuilder

class SendOtpViewModel(
    private val sendOtpUseCase: SendOtpUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    // OtpType needs its own nav type to be read back from the saved state
    private val route: OtpRoute = savedStateHandle.toRoute<OtpRoute>(
        mapOf(typeOf<OtpType>() to OtpTypeOptions),
    )

    private val mutableState = MutableStateFlow(
        SendOtpUiState(
            phoneNumber = route.msisdn,
            onCloseClicked = ::onCloseClicked,
            onSendOtpClicked = ::onSendOtpClicked,
        ),
    )
    val uiState: StateFlow<SendOtpUiState> = mutableState.asStateFlow()

    private val mutableSideEffects = MutableStateFlow(SendOtpSideEffects())
    val sideEffects: StateFlow<SendOtpSideEffects> = mutableSideEffects.asStateFlow()

    private fun logEventAnalytics(analyticsEvent: AnalyticsEvent) {
        // Logging runs in its own coroutine, so callers, including the send flow, do not wait for
        // it to finish.
        launch { logEventUseCase.logCase(analyticsEvent) }
    }

    private fun onCloseClicked() {
        // A close publishes only the pop event and sends nothing.
        mutableSideEffects.value.navigation.state.value = NavigationEvent.PopBackStack
    }

    private fun onSendOtpClicked() {
        // Both values come from the route read at construction, so every retry sends to the same
        // number with the same type.
        val msisdn = route.msisdn
        val otpType = route.otpType
        launchWithProgress {
            // ResetPassword is matched by type with is, while VerifyMsisdn is matched by equality.
            // Any other type sends without logging. The event is logged before the result is
            // known, so it is recorded even when sending fails.
            if (otpType is OtpType.ResetPassword || otpType == OtpType.VerifyMsisdn)
                logEventAnalytics(OtpRequestAnalyticsEvent())
            // On success the msisdn goes on in the next route and the OTP type is passed
            // on unchanged. On failure the screen stays and an alert shows instead.
            when (sendOtpUseCase.sendOtp(msisdn)) {
                OperationResult.SUCCESS -> {
                    mutableSideEffects.value.navigation.state.value =
                        NavigationEvent.NavigateSafe(
                            EnterOtpRoute(
                                msisdn = msisdn,
                                otpType = otpType,
                            ),
                        )
                }

                OperationResult.FAILURE -> showErrorMessage(R.string.otp_send_failed)
            }
        }
    }

    private fun showErrorMessage(messageRes: Int) {
        // Only the string resource id is stored here, and the builder resolves the text when the
        // dialog is shown.
        mutableSideEffects.value.alertDialog.state.value =
            AlertDialogProperties(description = StringResTextBuilder(messageRes))
    }
}
