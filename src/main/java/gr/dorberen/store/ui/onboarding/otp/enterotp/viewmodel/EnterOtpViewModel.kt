package gr.dorberen.store.ui.onboarding.otp.enterotp.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.BaseViewModel
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.CountDownTimer
import unnamed.EnterOtpRoute
import unnamed.EnterOtpSideEffects
import unnamed.EnterOtpUiState
import unnamed.MutableStateHolder
import unnamed.NavigationEvent
import unnamed.NonLoyaltyUserRoute
import unnamed.OperationResult
import unnamed.Otp4Event
import unnamed.OtpFlowRoute
import unnamed.OtpVerificationResult
import unnamed.OutcomeCode
import unnamed.OtpTypeOptions
import unnamed.ResetPasswordUseCase
import unnamed.ResultCode
import unnamed.ResourceIds
import unnamed.SendOtpUseCase
import unnamed.StateFlow
import unnamed.StringResTextBuilder
import unnamed.TextFieldValidators
import unnamed.UuidUpdateUseCase
import unnamed.VerifyMsisdnUseCase
import unnamed.AlertDialogProperties
import unnamed.OtpSuccessRoute
import unnamed.ValidationResult
import unnamed.RegistrationStep5BackEvent
import unnamed.RegistrationStep5NextEvent
import unnamed.RegistrationStep5ViewEvent
import unnamed.asReadOnly
import unnamed.intStateOf
import unnamed.withPopUpTo
import kotlin.reflect.typeOf

class EnterOtpViewModel(
    private val sendOtpUseCase: SendOtpUseCase,
    private val verifyMsisdnUseCase: VerifyMsisdnUseCase,
    private val updateUuidUseCase: UuidUpdateUseCase,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Decoding needs the custom nav type for OtpType, because toRoute cannot rebuild that argument
     * from saved state without a matching entry in this map.
     */
    private val navArgs: EnterOtpRoute =
        savedStateHandle.toRoute<EnterOtpRoute>(
            mapOf(typeOf<OtpType>() to OtpTypeOptions)
        )

    /**
     * getTitleResId reads navArgs while this initializer runs, so navArgs must stay declared above
     * this property or it will still be null here.
     */
    private val uiStateHolder = MutableStateHolder(
        EnterOtpUiState(
            subtitleTextRes = intStateOf(getTitleResId()),
            onCloseClicked = ::onCloseClicked,
            onTryAgainClicked = ::onResendOtpClicked,
            onOtpTextFieldValueChanged = ::onOtpTextFieldValueChanged,
            otpValidation = ::otpValidation,
            onOtpTextFieldsStateChanged = { setOtpFieldValid(ValidationResult.isValid(it)) },
            onNextClicked = ::sendOtp,
        ),
    )
    val uiState: StateFlow<EnterOtpUiState> = uiStateHolder.asReadOnly()

    private val navigationStateHolder = MutableStateHolder(EnterOtpSideEffects())
    val navigationState: StateFlow<EnterOtpSideEffects> = navigationStateHolder.asReadOnly()

    private var countDownTimer: CountDownTimer? = null

    init {
        // The step-5 analytics events are sent only for the registration and MSISDN-verification
        // OTP types.
        if (navArgs.otpType == OtpType.RegistrationOtp || navArgs.otpType == OtpType.VerifyMsisdnOtp) {
            logEventAnalytics(RegistrationStep5ViewEvent())
        }
    }

    private fun onCloseClicked() {
        if (navArgs.otpType == OtpType.RegistrationOtp || navArgs.otpType == OtpType.VerifyMsisdnOtp) {
            logEventAnalytics(RegistrationStep5BackEvent())
        }
        navigationStateHolder.value.navigate.state.value = NavigationEvent.Clear
    }

    fun getTitleResId(): Int {
        return when (navArgs.otpType) {
            is OtpType.ResetPasswordOtp -> ResourceIds.resetPasswordOtpTitle
            else -> ResourceIds.otpTitle
        }
    }

    private fun getOtpTypeResId(otpType: OtpType): Int {
        // This when is exhaustive over OtpType, so a new subtype must get a branch here.
        // ResetPasswordOtp is matched with is because it carries data (its password).
        return when (otpType) {
            OtpType.RegistrationOtp,
            OtpType.VerifyMsisdnOtp -> ResourceIds.verifyMsisdnSuccess

            is OtpType.ResetPasswordOtp -> {
                ResourceIds.resetPasswordSuccess
            }

            OtpType.UpdateUuidOtp -> {
                ResourceIds.updateUuidSuccess
            }
        }
    }

    private fun sendOtp() {
        if (navArgs.otpType == OtpType.UpdateUuidOtp) {
            updateUuid()
        } else if (
            navArgs.otpType == OtpType.VerifyMsisdnOtp ||
            navArgs.otpType == OtpType.RegistrationOtp
        ) {
            logEventAnalytics(RegistrationStep5NextEvent())
            verifyMsisdn()
        } else if (navArgs.otpType is OtpType.ResetPasswordOtp) {
            // The is check above guarantees this cast succeeds.
            resetPassword(navArgs.otpType as OtpType.ResetPasswordOtp)
        }
    }

    private fun onOtpTextFieldValueChanged(otpTextFieldValue: String) {
        uiStateHolder.value.otpTextFieldValue.value = otpTextFieldValue
    }

    private fun setOtpFieldValid(isOtpFieldsValid: Boolean) {
        uiStateHolder.value.isOtpFieldsValid.value = isOtpFieldsValid
    }

    private fun otpValidation(otp: String): ValidationResult = TextFieldValidators.validateOtp(otp)

    fun onResendOtpClicked() {
        // The resend text stays hidden until the countdown's onFinish sets it back to true.
        uiStateHolder.value.showResendTimeText.value = false
        resendOtp()
    }

    private fun resendOtp() {
        launchWithProgress {
            when (sendOtpUseCase.sendOtp(navArgs.msisdn)) {
                OperationResult.SUCCESS -> {
                    // The countdown starts only after a successful send; a failure shows an error
                    // and leaves no countdown running.
                    startCountdown()
                }

                OperationResult.FAILURE -> {
                    showErrorMessage(ResourceIds.genericError)
                }
            }
        }
    }

    private fun updateUuid() {
        val msisdn = navArgs.msisdn
        // The OTP is read before launching, so the request sends the value present at the tap and
        // not any later edit.
        val otpTextFieldValue = uiStateHolder.value.otpTextFieldValue.value
        val otpType = navArgs.otpType
        launchWithProgress {
            when (updateUuidUseCase.updateUuid(msisdn, otpTextFieldValue)) {
                OutcomeCode.SUCCESS -> {
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(
                            OtpSuccessRoute(getOtpTypeResId(otpType)).withPopUpTo(OtpFlowRoute::class)
                        )
                }

                OutcomeCode.UUID_CONSECUTIVE_UPDATES -> {
                    showErrorMessage(ResourceIds.uuidConsecutiveUpdatesError)
                }

                OutcomeCode.OTP_VERIFICATION_FAILED -> {
                    showErrorMessage(ResourceIds.invalidOtpError)
                }

                OutcomeCode.FAILURE -> {
                    showErrorMessage(ResourceIds.genericError)
                }

                OutcomeCode.CONTACT_OPAP -> {
                    showErrorMessage(ResourceIds.contactOpapError)
                }
            }
        }
    }

    private fun verifyMsisdn() {
        val msisdn = navArgs.msisdn
        val otpType = navArgs.otpType
        // The OTP is read before launching, so the request sends the value present at the tap and
        // not any later edit.
        val otpTextFieldValue = uiStateHolder.value.otpTextFieldValue.value
        launchWithProgress {
            when (verifyMsisdnUseCase.verify(msisdn, otpTextFieldValue)) {
                OtpVerificationResult.SUCCESS -> {
                    // Otp4Event is logged only on a successful verification, before navigating
                    // away.
                    logEventAnalytics(Otp4Event())
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(
                            OtpSuccessRoute(getOtpTypeResId(otpType)).withPopUpTo(OtpFlowRoute::class)
                        )
                }

                OtpVerificationResult.FAILURE -> {
                    showErrorMessage(ResourceIds.genericError)
                }

                // A non-loyalty user is not treated as an error; the flow moves to its own screen
                // and the OTP flow is popped.
                OtpVerificationResult.NON_LOYALTY_USER -> {
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(NonLoyaltyUserRoute.withPopUpTo(OtpFlowRoute::class))
                }

                OtpVerificationResult.VERIFICATION_OTP_INVALID -> {
                    showErrorMessage(ResourceIds.invalidOtpError)
                }

                OtpVerificationResult.CONTACT_OPAP -> {
                    showErrorMessage(ResourceIds.contactOpapError)
                }
            }
        }
    }

    private fun resetPassword(otpType: OtpType.ResetPasswordOtp) {
        val msisdn = navArgs.msisdn
        val password = otpType.password
        // The OTP is read before launching, so the request sends the value present at the tap and
        // not any later edit.
        val otpTextFieldValue = uiStateHolder.value.otpTextFieldValue.value
        launchWithProgress {
            when (resetPasswordUseCase.resetPassword(msisdn, password, otpTextFieldValue)) {
                ResultCode.SUCCESS -> {
                    // Unlike the other success paths, this navigation is not given
                    // withPopUpTo(OtpFlowRoute), so the OTP flow stays on the back stack.
                    navigationStateHolder.value.navigate.state.value =
                        NavigationEvent.NavigateSafe(
                            OtpSuccessRoute(
                                resId = getOtpTypeResId(otpType)
                            )
                        )
                }

                ResultCode.CONTACT_OPAP -> {
                    showErrorMessage(ResourceIds.contactOpapError)
                }

                ResultCode.USED_BEFORE -> {
                    showErrorMessage(ResourceIds.passwordUsedBeforeError)
                }

                else -> {
                    showErrorMessage(ResourceIds.genericError)
                }
            }
        }
    }

    private fun showErrorMessage(resId: Int) {
        // Errors are shown by setting dialog state, and resId is used as the dialog's text
        // resource.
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
        // Cancel first so that repeated resends never leave two timers writing resendTimeText at
        // once.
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

    private fun updateCountdownText(millisUntilFinished: Long) {
        // For example, 125000 ms gives 125 s, shown as "02:05". The longest value, 600000 ms,
        // gives "10:00", so the minutes % 60 below never wraps here.
        val minutes = (millisUntilFinished / 1000) / 60
        val seconds = (millisUntilFinished / 1000) % 60
        uiStateHolder.value.resendTimeText.value =
            String.format("%02d", minutes % 60) + ":" +
                String.format("%02d", seconds)
    }

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        // Analytics calls run without the progress indicator, so logging never blocks the screen.
        launchWithoutProgress {
            logEventUseCase.logEvent(analyticCase)
        }
    }

    companion object
}
