/*
 * Runs the OTP entry screen for registration, MSISDN verification, UUID update and password reset,
 * using the route arguments (MSISDN and OtpType) read from saved state. The UI state holds
 * callbacks bound to this class's private methods, so typing, validation, Next, resend and close
 * all land back here. Next sends the entered code to one of three use cases chosen by OtpType, and
 * each result becomes either a navigation event or an error dialog written into the side-effects
 * state. Resend calls the send use case and, on success, runs a ten-minute countdown that is
 * cancelled when the ViewModel is cleared.
 */
package gr.dorberen.store.ui.onboarding.otp.enterotp.viewmodel

import android.os.CountDownTimer
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.BaseViewModel
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.EnterOtpRoute
import unnamed.EnterOtpSideEffects
import unnamed.EnterOtpUiState
import unnamed.NavigationEvent
import unnamed.LoyaltySelectionRoute
import unnamed.OperationResult
import unnamed.Otp4Event
import unnamed.OtpNavigationRoute
import unnamed.OtpVerificationResult
import unnamed.OutcomeCode
import unnamed.OtpTypeOptions
import unnamed.ResetPasswordUseCase
import unnamed.ResultCode
import unnamed.R
import unnamed.SendOtpUseCase
import unnamed.StringResTextBuilder
import unnamed.ValidationRules
import unnamed.UpdateUuidUseCase
import unnamed.VerifyMsisdnUseCase
import unnamed.AlertDialogProperties
import unnamed.OtpSuccessRoute
import unnamed.ValidationResult
import unnamed.RegistrationStep5BackEvent
import unnamed.RegistrationStep5NextEvent
import unnamed.RegistrationStep5ViewEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.reflect.typeOf

class EnterOtpViewModel(
    private val sendOtpUseCase: SendOtpUseCase,
    private val verifyMsisdnUseCase: VerifyMsisdnUseCase,
    private val updateUuidUseCase: UpdateUuidUseCase,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * The type map lets toRoute rebuild the route's OtpType field through OtpTypeOptions. This
     * property must stay above uiStateHolder, because that initializer calls getTitleResId, which
     * reads navArgs.
     */
    private val navArgs: EnterOtpRoute =
        savedStateHandle.toRoute<EnterOtpRoute>(
            mapOf(typeOf<OtpType>() to OtpTypeOptions)
        )

    /**
     * onOtpTextFieldsStateChanged turns the fields' ValidationResult into a Boolean that enables
     * or disables Next; the other callbacks point straight at methods below.
     */
    private val uiStateHolder = MutableStateFlow(
        EnterOtpUiState(
            subtitleTextRes = mutableIntStateOf(getTitleResId()),
            onCloseClicked = ::onCloseClicked,
            onTryAgainClicked = ::onResendOtpClicked,
            onOtpTextFieldValueChanged = ::onOtpTextFieldValueChanged,
            otpValidation = ::otpValidation,
            onOtpTextFieldsStateChanged = { setOtpFieldValid(ValidationResult.isValid(it)) },
            onNextClicked = ::sendOtp,
        ),
    )
    val uiState: StateFlow<EnterOtpUiState> = uiStateHolder.asStateFlow()

    /**
     * Navigation and error dialogs are raised by writing into inner state fields of the current
     * EnterOtpSideEffects value, not by emitting a new one, so observers must watch those inner
     * states.
     */
    private val navigationStateHolder = MutableStateFlow(EnterOtpSideEffects())
    val navigationState: StateFlow<EnterOtpSideEffects> = navigationStateHolder.asStateFlow()

    /**
     * Stays null until the first successful resend; each later success replaces it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The step-5 view event is logged only for the Registration and VerifyMsisdn flows, matching
     * the back and next events below.
     */
    init {
        if (navArgs.otpType == OtpType.Registration || navArgs.otpType == OtpType.VerifyMsisdn) {
            logEventAnalytics(RegistrationStep5ViewEvent())
        }
    }

    private fun onCloseClicked() {
        if (navArgs.otpType == OtpType.Registration || navArgs.otpType == OtpType.VerifyMsisdn) {
            logEventAnalytics(RegistrationStep5BackEvent())
        }
        // Leaves the screen whatever the OTP type; only the analytics before it depend on the
        // type.
        navigationStateHolder.value.navigate.state.value = NavigationEvent.PopBackStack
    }

    /**
     * Public and called while uiStateHolder is being built. ResetPassword is matched with is
     * because it carries a password, while the other types are compared by equality.
     */
    fun getTitleResId(): Int {
        return when (navArgs.otpType) {
            is OtpType.ResetPassword -> R.string.resetPasswordOtpTitle
            else -> R.string.otpTitle
        }
    }

    /**
     * The when has no else branch, so it compiles only while these cases cover every OtpType; a
     * new type needs its own success text here.
     */
    private fun getOtpTypeResId(otpType: OtpType): Int {
        return when (otpType) {
            OtpType.Registration,
            OtpType.VerifyMsisdn -> R.string.verifyMsisdnSuccess

            is OtpType.ResetPassword -> {
                R.string.resetPasswordSuccess
            }

            OtpType.UpdateUuid -> {
                R.string.updateUuidSuccess
            }
        }
    }

    /**
     * Registration and VerifyMsisdn share the verifyMsisdn call, with the next event logged first.
     * A type matching none of these branches does nothing on Next.
     */
    private fun sendOtp() {
        if (navArgs.otpType == OtpType.UpdateUuid) {
            updateUuid()
        } else if (
            navArgs.otpType == OtpType.VerifyMsisdn ||
            navArgs.otpType == OtpType.Registration
        ) {
            logEventAnalytics(RegistrationStep5NextEvent())
            verifyMsisdn()
        } else if (navArgs.otpType is OtpType.ResetPassword) {
            resetPassword(navArgs.otpType as OtpType.ResetPassword)
        }
    }

    /**
     * Only stores the text; the submit methods read it when Next is clicked.
     */
    private fun onOtpTextFieldValueChanged(otpTextFieldValue: String) {
        uiStateHolder.value.otpTextFieldValue.value = otpTextFieldValue
    }

    /**
     * Driven by the text fields' validation result, this alone decides whether Next can be
     * pressed.
     */
    private fun setOtpFieldValid(isOtpFieldsValid: Boolean) {
        uiStateHolder.value.isNextButtonEnabled.value = isOtpFieldsValid
    }

    private fun otpValidation(otp: String): ValidationResult = ValidationRules.validateOtp(otp)

    fun onResendOtpClicked() {
        // The resend text stays hidden until the countdown's onFinish, or a failed send, sets it
        // back to true.
        uiStateHolder.value.showResendTimeText.value = false
        resendOtp()
    }

    /**
     * On success the countdown starts and the resend text stays hidden until it finishes. On
     * failure the text is shown again at once, so the user can retry right away.
     */
    private fun resendOtp() {
        launchWithProgress {
            when (sendOtpUseCase.sendOtp(navArgs.msisdn)) {
                OperationResult.SUCCESS -> {
                    startCountdown()
                }

                OperationResult.FAILURE -> {
                    showErrorMessage(R.string.genericError)
                    uiStateHolder.value.showResendTimeText.value = true
                }
            }
        }
    }

    /**
     * MSISDN, code and type are read before launching, so the coroutine uses the values from the
     * moment Next was clicked. Success pops the stack up to OtpNavigationRoute, so the success
     * screen replaces the OTP flow.
     */
    private fun updateUuid() {
        val msisdn = navArgs.msisdn
        val otpTextFieldValue = uiStateHolder.value.otpTextFieldValue.value
        val otpType = navArgs.otpType
        launchWithProgress {
            when (updateUuidUseCase(msisdn, otpTextFieldValue)) {
                OutcomeCode.SUCCESS -> {
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(
                            OtpSuccessRoute(getOtpTypeResId(otpType)).withPopUpTo(OtpNavigationRoute::class)
                        )
                }

                OutcomeCode.UUID_CONSECUTIVE_UPDATES -> {
                    showErrorMessage(R.string.uuidConsecutiveUpdatesError)
                }

                OutcomeCode.OTP_VERIFICATION_FAILED -> {
                    showErrorMessage(R.string.invalidOtpError)
                }

                OutcomeCode.FAILURE -> {
                    showErrorMessage(R.string.genericError)
                }

                OutcomeCode.CONTACT_OPAP -> {
                    showErrorMessage(R.string.contactOpapError)
                }
            }
        }
    }

    /**
     * Otp4Event is logged only on SUCCESS. NON_LOYALTY_USER is not an error: it goes to loyalty
     * selection and pops the OTP flow just as success does.
     */
    private fun verifyMsisdn() {
        val msisdn = navArgs.msisdn
        val otpType = navArgs.otpType
        val otpTextFieldValue = uiStateHolder.value.otpTextFieldValue.value
        launchWithProgress {
            when (verifyMsisdnUseCase.verify(msisdn, otpTextFieldValue)) {
                OtpVerificationResult.SUCCESS -> {
                    logEventAnalytics(Otp4Event())
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(
                            OtpSuccessRoute(getOtpTypeResId(otpType)).withPopUpTo(OtpNavigationRoute::class)
                        )
                }

                OtpVerificationResult.FAILURE -> {
                    showErrorMessage(R.string.genericError)
                }

                OtpVerificationResult.NON_LOYALTY_USER -> {
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(LoyaltySelectionRoute.withPopUpTo(OtpNavigationRoute::class))
                }

                OtpVerificationResult.VERIFICATION_OTP_INVALID -> {
                    showErrorMessage(R.string.invalidOtpError)
                }

                OtpVerificationResult.CONTACT_OPAP -> {
                    showErrorMessage(R.string.contactOpapError)
                }
            }
        }
    }

    /**
     * The new password travels inside the ResetPassword argument rather than being typed on this
     * screen.
     */
    private fun resetPassword(otpType: OtpType.ResetPassword) {
        val msisdn = navArgs.msisdn
        val password = otpType.password
        val otpTextFieldValue = uiStateHolder.value.otpTextFieldValue.value
        launchWithProgress {
            when (resetPasswordUseCase(msisdn, password, otpTextFieldValue)) {
                ResultCode.SUCCESS -> {
                    // Unlike the other success paths, this navigation is not given
                    // withPopUpTo(OtpNavigationRoute), so the OTP flow stays on the back stack.
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(
                            OtpSuccessRoute(
                                resId = getOtpTypeResId(otpType)
                            )
                        )
                }

                ResultCode.CONTACT_OPAP -> {
                    showErrorMessage(R.string.contactOpapError)
                }

                ResultCode.USED_BEFORE -> {
                    showErrorMessage(R.string.passwordUsedBeforeError)
                }

                else -> {
                    showErrorMessage(R.string.genericError)
                }
            }
        }
    }

    /**
     * Every failure path shows its message through this one dialog state, with the text given as a
     * string resource id.
     */
    private fun showErrorMessage(resId: Int) {
        navigationStateHolder.value.showErrorDialog.state.value =
            AlertDialogProperties(
                description =
                    StringResTextBuilder(
                        text = resId
                    )
            )
    }

    // Ten-minute resend countdown, ticking once per second.
    private fun startCountdown() {
        // Cancelling first means repeated successful resends never leave two timers writing the
        // same text.
        cancelCountdown()
        countDownTimer = object : CountDownTimer(600000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText(millisUntilFinished)
            }

            override fun onFinish() {
                uiStateHolder.value.showResendTimeText.value = true
            }
        }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * Stops the timer so it no longer writes into UI state once the ViewModel is gone.
     */
    override fun onCleared() {
        cancelCountdown()
        super.onCleared()
    }

    /**
     * Example: 125000 ms is 125 s, so minutes is 2 and seconds is 5, giving "02:05"; the first
     * tick of the 600000 ms timer shows about "10:00". The minutes % 60 only changes the result
     * above an hour, which this timer never reaches.
     */
    private fun updateCountdownText(millisUntilFinished: Long) {
        val minutes = (millisUntilFinished / 1000) / 60
        val seconds = (millisUntilFinished / 1000) % 60
        uiStateHolder.value.resendTimeText.value =
            String.format("%02d", minutes % 60) + ":" +
                String.format("%02d", seconds)
    }

    /**
     * Public and fire-and-forget: each event is logged in its own coroutine, so the caller does
     * not wait for it, and it may finish after a navigation started right afterwards.
     */
    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    companion object
}
