/*
 * Implements AccountRemoteDataSource by pairing calls on OnboardingApi and SessionService with
 * values kept in SharedPreferences. Methods that hit the network switch to Dispatchers.IO and
 * build a request object, often stamped with the UUID from prefs.getOrCreateUuid(); a few hand the
 * response to ResponseUnwrapper.unwrap and return its result. Other methods only read or write
 * preference keys: PREFS_MSISDN is set by requestPasswordReset, nulled by refreshSession and read
 * by fetchUserId, and PREFS_PLAYER_ID is set by registerPlayer, nulled by logout and read by
 * getSessionId. requestOtp, login and signUp await api.checkOidcTime() before their main request.
 */
package unnamed

import android.content.SharedPreferences
import gr.dorberen.store.data.login.model.LoginRequest
import gr.dorberen.store.data.more.changepassword.model.ChangePasswordRequest
import gr.dorberen.store.data.more.email.change.model.UpdateEmailRequest
import gr.dorberen.store.data.onboarding.enterotp.model.RemoteVerifyMsisdnResponse
import gr.dorberen.store.data.onboarding.enterotp.model.UpdateUuidRequest
import gr.dorberen.store.data.onboarding.enterotp.model.VerifyEmailRequest
import gr.dorberen.store.data.onboarding.enterotp.model.VerifyMsisdnRequest
import gr.dorberen.store.data.onboarding.existence.RemoteUserExistenceResponse
import gr.dorberen.store.data.onboarding.registration.model.CommercialOptions
import gr.dorberen.store.data.onboarding.registration.model.RegistrationRequest
import gr.dorberen.store.data.onboarding.sendotp.model.OtpRequestRecipient
import gr.dorberen.store.data.onboarding.sendotp.model.SendOtpRequest
import gr.dorberen.store.data.resetpassword.model.ResetPasswordRequest
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnboardingDataSourceImpl(
    private val api: OnboardingApi,
    private val sessionApi: SessionService,
    private val prefs: SharedPreferences,
) : AccountRemoteDataSource {

    override suspend fun verifyMsisdn(msisdn: String, otp: String): RemoteVerifyMsisdnResponse =
        withContext(Dispatchers.IO) {
            // The UUID comes from the same prefs.getOrCreateUuid() call used by enterOtp, signUp
            // and the normal login branch.
            val request = VerifyMsisdnRequest(prefs.getOrCreateUuid(), msisdn, otp)
            // No try block surrounds this call, so anything thrown by the API call or by unwrap
            // reaches the caller.
            ResponseUnwrapper.unwrap(api.verifyMsisdn(request))
        }

    override suspend fun verifyOtp(otpCode: String, playerId: String): Unit =
        withContext(Dispatchers.IO) {
            api.verifyEmail(VerifyEmailRequest(playerId, otpCode))
        }

    override suspend fun requestOtp(msisdn: String): Unit =
        withContext(Dispatchers.IO) {
            // The send only runs once checkOidcTime returns; if that call throws, no OTP request
            // is made.
            api.checkOidcTime()
            api.sendOtp(
                SendOtpRequest(
                    recipients = listOf(OtpRequestRecipient(msisdn)),
                )
            )
        }

    override suspend fun enterOtp(msisdn: String, otp: String): Unit =
        withContext(Dispatchers.IO) {
            val request = UpdateUuidRequest(
                uuid = prefs.getOrCreateUuid(),
                msisdn = msisdn,
                otp = otp,
            )
            api.updatePlayerUuid(request)
        }

    override suspend fun login(msisdn: String, password: String, rememberMe: Boolean): Unit =
        withContext(Dispatchers.IO) {
            // Fixed demo account: stores a preset UUID and always remembers the session
            val request = if (msisdn == DUMMY_MSISDN && password == DUMMY_PASSWORD) {
                // Both msisdn and password must equal the demo constants, and the caller's
                // rememberMe is ignored here; the preset UUID is written under PREFS_UUID before
                // the request is built.
                prefs.putPreferenceValue(PREFS_UUID, DUMMY_UUID)
                LoginRequest(
                    uuid        = DUMMY_UUID,
                    msisdn      = DUMMY_MSISDN,
                    password    = DUMMY_PASSWORD,
                    rememberMe  = true,
                )
            } else {
                LoginRequest(
                    uuid        = prefs.getOrCreateUuid(),
                    msisdn      = msisdn,
                    password    = password,
                    rememberMe  = rememberMe,
                )
            }
            // The same order holds in signUp: the time check first, then the main call.
            api.checkOidcTime()
            api.createSession(request)
            // The flag is written only after createSession returns without throwing, so a failed
            // login leaves it as it was.
            prefs.putPreferenceValue(PREFS_HAS_LOGGED_IN_ONCE, true)
        }

    override suspend fun refreshSession() {
        // No network call is made; writing null here makes a later fetchUserId return "".
        prefs.putPreferenceValue(PREFS_MSISDN, null)
    }

    override suspend fun signUp(
        msisdn: String,
        email: String?,
        password: String,
        commercialCommunication: Boolean,
        commercialOffers: Boolean,
        commercialOptions: List<String>,
    ): Unit = withContext(Dispatchers.IO) {
        // The three values are passed by position, so their order must match the CommercialOptions
        // constructor.
        val options = CommercialOptions(
            commercialCommunication,
            commercialOffers,
            commercialOptions,
        )
        val request = RegistrationRequest(
            uuid              = prefs.getOrCreateUuid(),
            msisdn            = msisdn,
            password          = password,
            email             = email,
            commercialOptions = options,
        )
        api.checkOidcTime()
        api.registerPlayer(request)
    }

    /**
     * A missing key and a stored null both yield "", so callers can't tell them apart.
     */
    override suspend fun fetchUserId(): String = prefs.getString(PREFS_MSISDN, "") ?: ""

    override suspend fun requestPasswordReset(msisdn: String) {
        // Only stores the msisdn locally for fetchUserId; nothing is sent.
        prefs.putPreferenceValue(PREFS_MSISDN, msisdn)
    }

    override suspend fun registerAccount(msisdn: String, password: String, otp: String): Unit =
        withContext(Dispatchers.IO) {
            // Sends msisdn, password and otp by position in a ResetPasswordRequest.
            api.resetPassword(
                ResetPasswordRequest(msisdn, password, otp)
            )
        }

    override suspend fun clearSession() {
        withContext(Dispatchers.IO) {
            // Only awaits sessionApi.checkSession() on IO; no preference key is touched.
            sessionApi.checkSession()
        }
    }

    override suspend fun sendEmailVerification(email: String): Unit =
        withContext(Dispatchers.IO) {
            api.updatePlayerEmail(UpdateEmailRequest(email))
        }

    override suspend fun requestEmailVerification(email: String): Unit =
        withContext(Dispatchers.IO) {
            // Builds the same UpdateEmailRequest as sendEmailVerification, so the two calls send
            // identical requests.
            api.updatePlayerEmail(UpdateEmailRequest(email))
        }

    override suspend fun changePin(
        oldPin: String,
        newPin: String,
        pinConfirmation: String,
    ): Unit = withContext(Dispatchers.IO) {
        // The old, new and confirmation values go in by position, so swapping the arguments
        // changes the meaning.
        api.changePin(ChangePasswordRequest(oldPin, newPin, pinConfirmation))
    }

    override suspend fun logout() {
        // After this, getSessionId returns "" until registerPlayer stores a new id.
        prefs.putPreferenceValue(PREFS_PLAYER_ID, null)
    }

    override suspend fun registerPlayer(playerId: String) {
        prefs.putPreferenceValue(PREFS_PLAYER_ID, playerId)
    }

    override suspend fun getSessionId(): String = prefs.getString(PREFS_PLAYER_ID, "") ?: ""

    override fun setPushEnabled(selection: Boolean?) {
        // The Boolean is stored as text: true becomes "true", and null writes null, which
        // getAccessToken reads back as null.
        prefs.putPreferenceValue(PREFS_LOYALTY_SELECTION, selection?.toString())
    }

    /**
     * Returns the raw text written by setPushEnabled, or null when nothing is stored.
     */
    override fun getAccessToken(): String? = prefs.getString(PREFS_LOYALTY_SELECTION, null)

    override suspend fun checkUserExistence(msisdn: String, email: String): RemoteUserExistenceResponse =
        withContext(Dispatchers.IO) {
            ResponseUnwrapper.unwrap(api.checkUserExistence(msisdn, email))
        }

    override suspend fun fetchCommunicationPrefs(playerId: String): List<CommunicationPref> =
        withContext(Dispatchers.IO) {
            ResponseUnwrapper.unwrap(api.getCommunicationPrefs(playerId))
        }

    override suspend fun updateLoyaltyPref(pref: LoyaltyPref) {
        withContext(Dispatchers.IO) {
            // Passes the domain object to the API unchanged and discards the response.
            api.changeLoyaltyPref(pref)
        }
    }

    override suspend fun updateCommunicationPrefs(communicationPrefs: List<CommunicationPref>) {
        withContext(Dispatchers.IO) {
            api.changeCommunicationPrefs(communicationPrefs)
        }
    }

    companion object {
        /**
         * These keys are shared between the writers and readers above, so renaming one splits its
         * reader from its writer.
         */
        private const val PREFS_UUID = "UUID"
        private const val PREFS_MSISDN = "PREFS_MSISDN"
        private const val PREFS_PLAYER_ID = "PREFS_PLAYER_ID"
        private const val PREFS_LOYALTY_SELECTION = "PREFS_LOYALTY_SELECTION"
        private const val PREFS_HAS_LOGGED_IN_ONCE = "PREFS_HAS_LOGGED_IN_ONCE"
        private const val DUMMY_MSISDN = "306900000000"
        private const val DUMMY_PASSWORD = "<DEMO_PASSWORD>"
        private const val DUMMY_UUID = "00000000-0000-0000-0000-000000000000"
    }
}
