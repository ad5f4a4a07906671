/*
 * Requests a one-time password for a phone number and turns the outcome into either a navigation
 * target or an error string resource for the screen to observe. sendOtp first logs analytics for
 * some flows, then calls the send use case with the number alone. On success, OtpMessages builds
 * the destination from the number, the flow type and the optional password.
 */
package gr.dorberen.store.ui.onboarding.sendotp

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import gr.dorberen.store.R
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.OtpRequestedEvent
import unnamed.SalesforceEvent
import unnamed.SendOtpResult
import unnamed.SendOtpUseCase
import unnamed.SingleLiveEvent

class SendOtpViewModel(
    private val sendOtpUseCase: SendOtpUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val _sendResult = SingleLiveEvent<NavDirections>()
    val sendResult: LiveData<NavDirections> = _sendResult

    private val _errorMessage = SingleLiveEvent<Int>()
    val errorMessage: LiveData<Int> = _errorMessage

    fun logEventAnalytics(analyticCase: SalesforceEvent) {
        launchTask {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun sendOtp(msisdn: String, password: String?, type: OtpType) {
        launch {
            when (type) {
                // Only these two flows record OtpRequestedEvent; every other OtpType skips
                // analytics.
                OtpType.REGISTRATION, OtpType.VERIFY_MSISDN -> logEventAnalytics(OtpRequestedEvent())
                else -> Unit
            }
            when (sendOtpUseCase.execute(msisdn)) {
                SendOtpResult.SUCCESS -> {
                    // The password is never sent with the request; it only chooses which
                    // destination OtpMessages returns.
                    val otpMessages = OtpMessages.create(msisdn, type)
                    _sendResult.value = otpMessages.messageFor(password)
                }
                // Failure sets only the error resource, so sendResult keeps no destination for
                // this attempt.
                SendOtpResult.FAILURE -> _errorMessage.value = R.string.j2
            }
        }
    }
}
