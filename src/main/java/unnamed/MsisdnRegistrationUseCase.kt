/*
 * Sends an MSISDN to the account repository's registration check and returns nothing.
 */
package unnamed

class MsisdnRegistrationUseCase(
    private val repository: AccountRepository
) {
    suspend fun registerMsisdn(msisdn: String) {
        repository.checkMsisdnRegistered(msisdn)
    }
}
