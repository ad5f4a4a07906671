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

    override suspend fun verifyMSISDN(msisdn: String, otp: String): RemoteVerifyMsisdnResponse =
        withContext(Dispatchers.IO) {
            // The guid comes from the same stored UUID that login, registration and updateUUID
            // send, so all these requests carry one device identity.
            val request = VerifyMsisdnRequest(getOrCreateUuid(prefs), msisdn, otp)
            unwrap(api.verifyMsisdn(request))
        }

    override suspend fun verifyEmail(otpCode: String, playerId: String): Unit =
        withContext(Dispatchers.IO) {
            api.verifyEmail(VerifyEmailRequest(playerId, otpCode))
        }

    override suspend fun sendOTP(msisdn: String): Unit =
        withContext(Dispatchers.IO) {
            api.checkOidcTime()
            api.sendOtp(
                SendOtpRequest(
                    recipients = listOf(OtpRequestRecipient(msisdn)),
                )
            )
        }

    override suspend fun updateUUID(msisdn: String, otp: String): Unit =
        withContext(Dispatchers.IO) {
            val request = UpdateUuidRequest(
                guid = getOrCreateUuid(prefs),
                mobile = msisdn,
                authCode = otp,
            )
            api.updatePlayerUuid(request)
        }

    override suspend fun loginUser(msisdn: String, password: String, rememberMe: Boolean): Unit =
        withContext(Dispatchers.IO) {
            // Fixed demo account: stores a preset UUID and always remembers the session
            val request = if (msisdn == DUMMY_MSISDN && password == DUMMY_PASSWORD) {
                // The demo account overwrites the stored UUID before the request is built, so
                // later requests that read PREFS_UUID carry the demo UUID instead of the device's
                // own.
                putPreferenceValue(prefs, PREFS_UUID, DUMMY_UUID)
                LoginRequest(
                    guid        = DUMMY_UUID,
                    mobile      = DUMMY_MSISDN,
                    password    = DUMMY_PASSWORD,
                    rememberMe  = true,
                )
            } else {
                LoginRequest(
                    guid        = getOrCreateUuid(prefs),
                    mobile      = msisdn,
                    password    = password,
                    rememberMe  = rememberMe,
                )
            }
            // The OIDC time check always runs before the session call, as in sendOTP and
            // registerUser. If it throws, no session request is sent.
            api.checkOidcTime()
            api.createSession(request)
            // Set only after createSession returns without throwing, so a failed login never marks
            // the device as having logged in.
            putPreferenceValue(prefs, PREFS_HAS_LOGGED_IN_ONCE, true)
        }

    /**
     * Preference helpers here do not switch to Dispatchers.IO, unlike the remote calls.
     */
    override suspend fun clearMsisdn() {
        putPreferenceValue(prefs, PREFS_MSISDN, null)
    }

    override suspend fun registerUser(
        msisdn: String,
        email: String,
        password: String,
        commercialCommunication: Boolean,
        commercialOffers: Boolean,
        commercialOptions: List<String>,
    ): Unit = withContext(Dispatchers.IO) {
        val options = CommercialOptions(
            commercialCommunication,
            commercialOffers,
            commercialOptions,
        )
        val request = RegistrationRequest(
            guid              = getOrCreateUuid(prefs),
            mobile            = msisdn,
            password          = password,
            email             = email,
            commercialOptions = options,
        )
        api.checkOidcTime()
        api.registerPlayer(request)
    }

    /**
     * Never returns null. A missing or null value comes back as an empty string, so callers test
     * for "" rather than null.
     */
    override suspend fun getMsisdn(): String = prefs.getString(PREFS_MSISDN, "") ?: ""

    override suspend fun saveMsisdn(msisdn: String) {
        putPreferenceValue(prefs, PREFS_MSISDN, msisdn)
    }

    override suspend fun resetPassword(msisdn: String, password: String, otp: String): Unit =
        withContext(Dispatchers.IO) {
            api.resetPassword(
                ResetPasswordRequest(msisdn, password, otp)
            )
        }

    override suspend fun checkSession() {
        withContext(Dispatchers.IO) {
            sessionApi.checkSession()
        }
    }

    override suspend fun changeEmail(email: String): Unit =
        withContext(Dispatchers.IO) {
            api.updatePlayerEmail(UpdateEmailRequest(email))
        }

    /**
     * This uses the same request and endpoint as changeEmail. Adding and changing an email differ
     * only in the caller.
     */
    override suspend fun addEmail(email: String): Unit =
        withContext(Dispatchers.IO) {
            api.updatePlayerEmail(UpdateEmailRequest(email))
        }

    override suspend fun changePassword(
        oldPin: String,
        newPin: String,
        pinConfirmation: String,
    ): Unit = withContext(Dispatchers.IO) {
        api.changePin(ChangePasswordRequest(oldPin, newPin, pinConfirmation))
    }

    override suspend fun clearPlayerId() {
        putPreferenceValue(prefs, PREFS_PLAYER_ID, null)
    }

    override suspend fun savePlayerId(playerId: String) {
        putPreferenceValue(prefs, PREFS_PLAYER_ID, playerId)
    }

    override suspend fun getPlayerId(): String = prefs.getString(PREFS_PLAYER_ID, "") ?: ""

    override fun saveLoyaltySelection(selection: Boolean?) {
        // The value is stored as the text "true" or "false". A null selection passes null through
        // instead of a boolean.
        putPreferenceValue(prefs, PREFS_LOYALTY_SELECTION, selection?.toString())
    }

    /**
     * Returns "true", "false" or null. Null means no selection has been stored.
     */
    override fun getLoyaltySelection(): String? = prefs.getString(PREFS_LOYALTY_SELECTION, null)

    override suspend fun checkUserExistence(msisdn: String, email: String): RemoteUserExistenceResponse =
        withContext(Dispatchers.IO) {
            // unwrap is applied only to calls whose response body is returned. Calls that return
            // Unit pass the API result straight through.
            unwrap(api.checkUserExistence(msisdn, email))
        }

    override suspend fun getCommunicationPrefs(playerId: String): List<CommunicationPref> =
        withContext(Dispatchers.IO) {
            unwrap(api.getCommunicationPrefs(playerId))
        }

    override suspend fun changeLoyaltyPref(pref: LoyaltyPref) {
        withContext(Dispatchers.IO) {
            api.changeLoyaltyPref(pref)
        }
    }

    override suspend fun changeCommunicationPrefs(communicationPrefs: List<CommunicationPref>) {
        withContext(Dispatchers.IO) {
            api.changeCommunicationPrefs(communicationPrefs)
        }
    }

    companion object {
        /**
         * These keys name values already persisted in SharedPreferences. Renaming one leaves the
         * existing stored value unread.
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
