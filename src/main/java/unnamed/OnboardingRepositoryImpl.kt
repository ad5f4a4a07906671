/*
 * Implements AccountRepository mostly by forwarding each call to AccountRemoteDataSource. A few
 * methods add work of their own. registerPlayer publishes the fetched player's loyalty and message
 * preferences to PlayerInfoBroadcast. validateOtpSession maps the raw verification result through
 * MsisdnVerifyMapper, and fetchCommunicationPreferences drops incomplete entries. The class keeps
 * no state beyond its three injected collaborators.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref

class OnboardingRepositoryImpl(
    private val dataSource: AccountRemoteDataSource,
    private val verifyMsisdnMapper: MsisdnVerifyMapper,
    private val playerInfoBroadcast: PlayerInfoBroadcast
) : AccountRepository {

    override suspend fun updateLoyaltyPreference(loyaltyPref: LoyaltyPref) {
        dataSource.updateLoyaltyPref(loyaltyPref = loyaltyPref)
    }

    override suspend fun updateCommunicationPreferences(
        communicationPrefs: List<CommunicationPref>
    ) {
        dataSource.updateCommunicationPrefs(communicationPrefs = communicationPrefs)
    }

    override suspend fun clearSession() {
        dataSource.clearSession()
    }


    override suspend fun registerPlayer(msisdn: String, uuid: String) {
        // The broadcast updates run only after checkUserExistence returns, so if that call throws,
        // neither loyalty nor message preferences are published.
        val player = dataSource.checkUserExistence(msisdn, uuid)
        playerInfoBroadcast.updateLoyalty(player.loyalty)
        playerInfoBroadcast.updatePlayerMessagePreferences(player.playerMessagePreferences)
    }

    override suspend fun fetchCommunicationPreferences(preferenceType: String): List<CommunicationPref> {
        // Nulls must be removed before messageType is read; for example, [null, a with a null
        // messageType, b with a messageType] yields [b].
        return dataSource.fetchCommunicationPrefs(preferenceType).filterNotNull().filter { it.messageType != null }
    }

    override suspend fun verifyOtp(otpCode: String, playerId: String) {
        dataSource.verifyOtp(otpCode, playerId)
    }

    override suspend fun changePin(oldPin: String, newPin: String, pinConfirmation: String) {
        dataSource.changePin(oldPin, newPin, pinConfirmation)
    }

    override fun setBiometricEnabled(selection: Boolean?) {
        dataSource.setPushEnabled(selection)
    }

    override suspend fun sendOtp(msisdn: String) {
        dataSource.requestOtp(msisdn)
    }

    override suspend fun resendEmailVerification(email: String) {
        dataSource.requestEmailVerification(email)
    }

    override suspend fun refreshSession() {
        dataSource.refreshSession()
    }

    override suspend fun fetchProfile() {
        dataSource.logout()
    }

    override fun isLoggedIn(): Boolean? {
        return dataSource.getAccessToken()?.toBooleanStrictOrNull()
    }

    override suspend fun checkMsisdnRegistered(msisdn: String) {
        dataSource.requestPasswordReset(msisdn)
    }

    override suspend fun getStoredPlayerId(): String {
        return dataSource.fetchUserId()
    }

    override suspend fun completeRegistration(msisdn: String, password: String, otp: String) {
        dataSource.registerAccount(msisdn, password, otp)
    }

    override suspend fun linkPlayerId(playerId: String) {
        dataSource.registerPlayer(playerId)
    }

    override suspend fun requestEmailVerification(email: String) {
        dataSource.sendEmailVerification(email)
    }

    override suspend fun registerAccount(
        msisdn: String,
        email: String?,
        password: String,
        commercialCommunication: Boolean,
        commercialOffers: Boolean,
        commercialOptions: List<String>
    ) {
        // These arguments are positional, so their order must match signUp's parameter order
        // exactly; the two Boolean flags would silently swap otherwise.
        dataSource.signUp(
            msisdn,
            email,
            password,
            commercialCommunication,
            commercialOffers,
            commercialOptions
        )
    }

    override suspend fun validateOtpSession(msisdn: String, otp: String): VerifyMsisdn {
        val result = dataSource.verifyMsisdn(msisdn, otp)
        // The mapper turns the data source's raw response into the domain VerifyMsisdn returned to
        // callers.
        return verifyMsisdnMapper.map(result)
    }

    override suspend fun confirmMsisdn(msisdn: String, otp: String) {
        dataSource.enterOtp(msisdn, otp)
    }

    override suspend fun getStoredUuid(): String {
        return dataSource.getSessionId()
    }

    override suspend fun login(msisdn: String, password: String, rememberMe: Boolean) {
        return dataSource.login(
            msisdn = msisdn,
            password = password,
            rememberMe = rememberMe,
        )
    }
}
