/*
 * Turns a registration attempt into a RegistrationStatus instead of an exception. Success is
 * returned when the repository call returns, a specific status for each known API error id, and a
 * generic failure for any other exception.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import timber.log.Timber

class RegistrationUseCase(private val repository: AccountRepository) {

    /**
     * Registers the number (without the "30" prefix) with its password and consents; every
     * exception comes back as a status.
     */
    suspend fun register(
        msisdn: String,
        nick: String?,
        password: String,
        receiveEventAlerts: Boolean,
        marketingEmail: Boolean,
        channel: List<String>,
    ): RegistrationStatus = try {
        // The country code is added here, so callers pass the bare number: "6912345678" is sent as
        // "306912345678".
        repository.registerAccount("30$msisdn", nick, password, receiveEventAlerts, marketingEmail, channel)
        RegistrationStatus.SUCCESS
    } catch (e: Exception) {
        Timber.tag(RegistrationUseCase::class.simpleName.toString()).e(e)
        // Every exception is logged first; only ApiCustomException carries an error response to
        // map.
        if (e is ApiCustomException) mapErrorResponse(e.errorResponse) else RegistrationStatus.FAILURE
    }

    /**
     * Any errorId not listed, including an unexpected or missing one, falls into the last,
     * catch-all status.
     */
    private fun mapErrorResponse(errorResponse: ApiErrorResponse): RegistrationStatus =
        when (errorResponse.errorId) {
            "MSISDN_ALREADY_EXISTS" -> RegistrationStatus.MSISDN_ALREADY_EXISTS
            "EMAIL_ALREADY_EXISTS" -> RegistrationStatus.EMAIL_ALREADY_EXISTS
            "UUID_ALREADY_USED" -> RegistrationStatus.UUID_ALREADY_USED
            else -> RegistrationStatus.CONTACT_OPAP
        }
}
