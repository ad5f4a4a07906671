/*
 * Drives the one-time-code screen: submitOtp picks a use case by OtpType, runs it inside launch,
 * and turns each result into a string resource id. Success text goes to messageRes, failures to
 * errorRes, and a non-loyalty verification result to navigationEvent. Resending clears
 * resendEnabled, asks sendOtpUseCase for a new code and, on success, starts a ten-minute
 * countdown. The countdown writes mm:ss text to timerText and turns resend back on when it
 * finishes. Only one countdown is kept; it is cancelled before a new one starts and in onCleared.
 */
package gr.dorberen.store.ui.onboarding.enterotp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.IntervalTimer
import unnamed.OtpSubmittedEvent
import unnamed.OtpTypeSelectedEvent
import unnamed.OtpVerifiedEvent
import unnamed.R
import unnamed.ResetPasswordResult
import unnamed.ResetPasswordUseCase
import unnamed.SalesforceEvent
import unnamed.SaveFreeGameTermsUseCase
import unnamed.SendOtpResult
import unnamed.SendOtpUseCase
import unnamed.UpdateUuidResult
import unnamed.UpdateUuidUseCase
import unnamed.VerifyMsisdnResult
import unnamed.VerifyMsisdnUseCase

class EnterOtpViewModel(
    private val sendOtpUseCase: SendOtpUseCase,
    private val verifyMsisdnUseCase: VerifyMsisdnUseCase,
    private val updateUuidUseCase: UpdateUuidUseCase,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val saveFreeGameTermsUseCase: SaveFreeGameTermsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    companion object

    /**
     * Stays null until the first successful resend; kept so the running countdown can be
     * cancelled.
     */
    private var timer: IntervalTimer? = null

    private val mutableTitleResId = MutableLiveData<Int>()
    val titleResId: LiveData<Int> = mutableTitleResId

    private val mutableNavigationEvent = MutableLiveData<NavDirections>()
    val navigationEvent: LiveData<NavDirections> = mutableNavigationEvent

    /**
     * All four OtpType flows post their success text here, while every failure goes to errorRes.
     */
    private val mutableMessageRes = MutableLiveData<Int>()
    val messageRes: LiveData<Int> = mutableMessageRes

    private val mutableErrorRes = MutableLiveData<Int>()
    val errorRes: LiveData<Int> = mutableErrorRes

    private val mutableTimerText = MutableLiveData<String>()
    val timerText: LiveData<String> = mutableTimerText

    /**
     * Set false while a send is pending or a countdown runs, and true again when the countdown
     * finishes or the send fails.
     */
    private val mutableResendEnabled = MutableLiveData<Boolean>()
    val resendEnabled: LiveData<Boolean> = mutableResendEnabled

    /**
     * The when has no else branch, so it must cover every OtpType, and a new type has to be mapped
     * here. REGISTRATION and VERIFY_MSISDN share one text.
     */
    private fun mapTypeToTitleRes(type: OtpType): Int {
        return when (type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> R.string.otp_success_verify_msisdn
            OtpType.RESET_PASSWORD -> R.string.otp_success_reset_password
            OtpType.UPDATE_UUID -> R.string.otp_success_update_uuid
        }
    }

    private fun startCountdown() {
        // Without this, a second resend would leave two timers both writing timerText.
        cancelTimer()
        // 10 × 60 = 600 s, so 600,000 ms, with 1000 passed as the second argument.
        val durationInSeconds = 10L * 60L
        val durationInMilliseconds = durationInSeconds * 1000
        timer = object : IntervalTimer(durationInMilliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                publishRemaining(millisUntilFinished)
            }

            override fun onFinish() {
                mutableResendEnabled.value = true
            }
        }.start()
    }

    /**
     * Integer division floors. For example, 125,400 ms gives 125 s, so 2 min becomes "02" and 5 s
     * becomes "05", shown as "02:05". The start value of 600,000 ms shows "10:00", and 999 ms
     * already shows "00:00".
     */
    private fun publishRemaining(millis: Long) {
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val minutesLabel = String.format("%02d", minutes % 60)
        val secondsLabel = String.format("%02d", totalSeconds % 60)
        mutableTimerText.value = "$minutesLabel:$secondsLabel"
    }

    /**
     * A null otp is sent as an empty string. Each result writes exactly one LiveData.
     */
    private fun updateUUID(phoneNumber: String, otp: String?, type: OtpType) {
        launch {
            when (updateUuidUseCase.updateUuid(phoneNumber, otp.orEmpty())) {
                UpdateUuidResult.SUCCESS -> mutableMessageRes.value = mapTypeToTitleRes(type)
                UpdateUuidResult.UUID_CONSECUTIVE_UPDATES -> mutableErrorRes.value = R.string.error_uuid_consecutive_updates
                UpdateUuidResult.OTP_VERIFICATION_FAILED -> mutableErrorRes.value = R.string.error_invalid_otp
                UpdateUuidResult.FAILURE -> mutableErrorRes.value = R.string.error_generic
                UpdateUuidResult.CONTACT_OPAP -> mutableErrorRes.value = R.string.error_contact_support
            }
        }
    }

    private fun resetPassword(
        phoneNumber: String,
        password: String?,
        otp: String?,
        type: OtpType
    ) {
        launch {
            // Several results share one message. The else branch sends any result not listed to
            // the generic error.
            when (resetPasswordUseCase.resetPassword(
                phoneNumber,
                password.orEmpty(),
                otp.orEmpty()
            )) {
                ResetPasswordResult.SUCCESS -> mutableMessageRes.value = mapTypeToTitleRes(type)
                ResetPasswordResult.PASSWORD_INVALID_PATTERN,
                ResetPasswordResult.INVALID_PATTERN -> mutableErrorRes.value = R.string.error_password_invalid_pattern
                ResetPasswordResult.INVALID_PASSWORD_EMAIL -> mutableErrorRes.value = R.string.error_password_email
                ResetPasswordResult.INVALID_PASSWORD_CATEGORIES -> mutableErrorRes.value = R.string.error_password_categories
                ResetPasswordResult.INVALID_PASSWORD_USERNAME -> mutableErrorRes.value = R.string.error_password_username
                ResetPasswordResult.INVALID_PASSWORD_MIN_LENGTH -> mutableErrorRes.value = R.string.error_password_min_length
                ResetPasswordResult.INVALID_PASSWORD_MAX_LENGTH -> mutableErrorRes.value = R.string.error_password_max_length
                ResetPasswordResult.INVALID_PASSWORD_WHITESPACE -> mutableErrorRes.value = R.string.error_password_whitespace
                ResetPasswordResult.PASSWORD_HAS_BEEN_USED -> mutableErrorRes.value = R.string.error_password_used
                ResetPasswordResult.INVALID_MIN_LENGTH,
                ResetPasswordResult.INVALID_MAX_LENGTH -> mutableErrorRes.value = R.string.error_invalid_length
                ResetPasswordResult.OTP_VERIFICATION_ERROR -> mutableErrorRes.value = R.string.error_otp_verification
                ResetPasswordResult.OTP_VERIFICATION_FAILED -> mutableErrorRes.value = R.string.error_otp_verification_failed
                ResetPasswordResult.BYOD_NOT_FOUND -> mutableErrorRes.value = R.string.error_byod_not_found
                ResetPasswordResult.USED_BEFORE -> mutableErrorRes.value = R.string.error_used_before
                ResetPasswordResult.CONTACT_OPAP -> mutableErrorRes.value = R.string.error_contact_support
                else -> mutableErrorRes.value = R.string.error_generic
            }
        }
    }

    private fun verifyMSISDN(phoneNumber: String, otp: String?, type: OtpType) {
        launch {
            when (verifyMsisdnUseCase.verifyMsisdn(phoneNumber, otp.orEmpty())) {
                // The order is analytics event, then saving the free game terms with the current
                // epoch milliseconds, then the success text.
                VerifyMsisdnResult.SUCCESS -> {
                    logEventAnalytics(OtpVerifiedEvent())
                    saveFreeGameTermsUseCase.saveFreeGameTerms(System.currentTimeMillis())
                    mutableMessageRes.value = mapTypeToTitleRes(type)
                }
                // This result navigates away instead of posting a message or an error.
                VerifyMsisdnResult.NON_LOYALTY_USER -> {
                    mutableNavigationEvent.value = NavigationEvents.nonLoyaltyUser()
                }
                VerifyMsisdnResult.FAILURE -> mutableErrorRes.value = R.string.error_generic
                VerifyMsisdnResult.CONTACT_OPAP -> mutableErrorRes.value = R.string.error_contact_support
                VerifyMsisdnResult.VERIFICATION_OTP_INVALID -> mutableErrorRes.value = R.string.error_invalid_otp
            }
        }
    }

    /**
     * Only the registration and MSISDN-verification flows log the selection. Every type except
     * RESET_PASSWORD gets the default title.
     */
    fun onOtpTypeSelected(type: OtpType) {
        when (type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> { logEventAnalytics(OtpTypeSelectedEvent()) }
            else -> Unit
        }
        mutableTitleResId.value = when (type) {
            OtpType.RESET_PASSWORD -> R.string.otp_title_reset_password
            else -> R.string.otp_title_default
        }
    }

    /**
     * Does nothing when no countdown has been created yet.
     */
    private fun cancelTimer() = timer?.cancel()

    override fun onCleared() {
        // Stops the countdown when the view model is cleared, before the base class cleanup runs.
        cancelTimer()
        super.onCleared()
    }

    /**
     * Resend is disabled at once, so repeated taps cannot start more sends while one is pending.
     * It is re-enabled only by a failed send or a finished countdown.
     */
    fun onResendOtp(msisdn: String) {
        mutableResendEnabled.value = false
        resendOtp(msisdn)
    }

    fun logEventAnalytics(analyticCase: SalesforceEvent) {
        // Uses launchTask rather than launch, and no result from logCase is used.
        launchTask {
            logEventUseCase.logCase(analyticCase)
        }
    }

    private fun resendOtp(msisdn: String) {
        launch {
            when (sendOtpUseCase.sendOtp(msisdn)) {
                // On success, resend stays disabled until the new countdown finishes.
                SendOtpResult.SUCCESS -> startCountdown()
                SendOtpResult.FAILURE -> {
                    mutableErrorRes.value = R.string.error_generic
                    mutableResendEnabled.value = true
                }
            }
        }
    }

    /**
     * Routes by type. Only the two MSISDN types log a submission event first. The password is used
     * only by RESET_PASSWORD, and null otp or password values become empty strings further down.
     */
    fun submitOtp(phoneNumber: String, otp: String?, password: String?, type: OtpType) {
        when (type) {
            OtpType.REGISTRATION,
            OtpType.VERIFY_MSISDN -> {
                logEventAnalytics(OtpSubmittedEvent())
                verifyMSISDN(phoneNumber, otp, type)
            }
            OtpType.RESET_PASSWORD -> resetPassword(phoneNumber, password, otp, type)
            OtpType.UPDATE_UUID -> updateUUID(phoneNumber, otp, type)
        }
    }
}
