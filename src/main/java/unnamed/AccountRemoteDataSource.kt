/*
 * Declares the remote operations for account, session, onboarding and communication preferences,
 * so callers depend on this contract rather than on a concrete client. Nearly all members suspend;
 * only the token read and the push toggle are plain calls, and only the token read may return
 * null.
 */
package unnamed

import gr.dorberen.store.data.onboarding.enterotp.model.RemoteVerifyMsisdnResponse
import gr.dorberen.store.data.onboarding.existence.RemoteUserExistenceResponse
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref

interface AccountRemoteDataSource {
    /**
     * The nullable result means callers must handle an absent token.
     */
    fun getAccessToken(): String?

    suspend fun getSessionId(): String

    /**
     * Takes a nullable selection, so null is accepted along with true and false.
     */
    fun setPushEnabled(selection: Boolean?)

    suspend fun fetchCommunicationPrefs(preferenceType: String): List<CommunicationPref>

    suspend fun updateCommunicationPrefs(communicationPrefs: List<CommunicationPref>)

    suspend fun updateLoyaltyPref(loyaltyPref: LoyaltyPref)

    suspend fun changePin(oldPin: String, newPin: String, pinConfirmation: String)

    suspend fun requestPasswordReset(msisdn: String)

    suspend fun refreshSession()

    suspend fun registerPlayer(playerId: String)

    suspend fun logout()

    suspend fun clearSession()

    suspend fun fetchUserId(): String

    suspend fun requestOtp(msisdn: String)

    /**
     * Unlike enterOtp, which returns nothing, this hands back the remote verification response for
     * the same number and code.
     */
    suspend fun verifyMsisdn(msisdn: String, otp: String): RemoteVerifyMsisdnResponse

    suspend fun enterOtp(msisdn: String, otp: String)

    suspend fun checkUserExistence(msisdn: String, uuid: String): RemoteUserExistenceResponse

    suspend fun registerAccount(msisdn: String, password: String, otp: String)

    suspend fun verifyOtp(otpCode: String, playerId: String)

    suspend fun signUp(msisdn: String, email: String?, password: String, commercialCommunication: Boolean, commercialOffers: Boolean, commercialOptions: List<String>)

    suspend fun login(msisdn: String, password: String, rememberMe: Boolean)

    suspend fun sendEmailVerification(email: String)

    suspend fun requestEmailVerification(email: String)
}
