/*
 * Declares the account and session operations a data layer must provide: login, session refresh
 * and clearing, msisdn OTP flows, registration, PIN change, and fetching or updating profile and
 * communication or loyalty preferences. Every method is a suspend function except isLoggedIn and
 * setBiometricEnabled, so most calls must run inside a coroutine. Those two plain calls both use
 * nullable Booleans.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref

interface AccountRepository {
    /**
     * Returns Boolean?, so callers must handle null as a third outcome besides true and false.
     */
    fun isLoggedIn(): Boolean?
    suspend fun getStoredPlayerId(): String
    suspend fun getStoredUuid(): String
    suspend fun fetchProfile()
    suspend fun fetchCommunicationPreferences(preferenceType: String): List<CommunicationPref>
    suspend fun requestEmailVerification(email: String)
    suspend fun resendEmailVerification(email: String)
    suspend fun updateCommunicationPreferences(communicationPrefs: List<CommunicationPref>)
    suspend fun updateLoyaltyPreference(loyaltyPref: LoyaltyPref)
    suspend fun clearSession()

    suspend fun login(
        msisdn: String,
        password: String,
        rememberMe: Boolean,
    )

    suspend fun sendOtp(msisdn: String)

    suspend fun completeRegistration(
        msisdn: String,
        password: String,
        otp: String,
    )

    /**
     * validateOtpSession is the only OTP call here that returns a value, a VerifyMsisdn; sendOtp,
     * completeRegistration, confirmMsisdn and verifyOtp all return Unit.
     */
    suspend fun validateOtpSession(
        msisdn: String,
        otp: String,
    ): VerifyMsisdn

    suspend fun changePin(
        oldPin: String,
        newPin: String,
        pinConfirmation: String,
    )

    suspend fun checkMsisdnRegistered(msisdn: String)

    suspend fun refreshSession()

    suspend fun registerPlayer(
        msisdn: String,
        uuid: String,
    )

    suspend fun linkPlayerId(playerId: String)

    suspend fun confirmMsisdn(
        msisdn: String,
        otp: String,
    )

    /**
     * email is the only nullable parameter of registerAccount, so an account can be registered
     * without one.
     */
    suspend fun registerAccount(
        msisdn: String,
        email: String?,
        password: String,
        commercialCommunication: Boolean,
        commercialOffers: Boolean,
        commercialOptions: List<String>,
    )

    fun setBiometricEnabled(selection: Boolean?)

    suspend fun verifyOtp(
        otpCode: String,
        playerId: String,
    )
}
