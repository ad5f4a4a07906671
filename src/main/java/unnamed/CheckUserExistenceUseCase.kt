/*
 * Calls registerPlayer and turns the result into an ExistenceResult: SUCCESS when the call
 * returns, and a specific result for each of two known API error ids. Any other exception gives
 * FAILURE, and every exception is logged rather than rethrown.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import timber.log.Timber

class CheckUserExistenceUseCase(private val repository: AccountRepository) {
    companion object

    private fun Exception.mapException(): ExistenceResult {
        return if (this is ApiCustomException)
            errorResponse.mapErrorResponse()
        else
            ExistenceResult.FAILURE
    }

    /**
     * Unknown error ids also map to FAILURE.
     */
    private fun ApiErrorResponse.mapErrorResponse() =
        when (errorId) {
            "BYOD_NOT_FOUND" -> ExistenceResult.BYOD_NOT_FOUND
            "NOT_MATCHED_UUID" -> ExistenceResult.NOT_MATCHED_UUID
            else -> ExistenceResult.FAILURE
        }

    suspend operator fun invoke(msisdn: String, uuid: String) = try {
        repository.registerPlayer(
            msisdn = msisdn,
            uuid = uuid
        )
        ExistenceResult.SUCCESS
    } catch (exception: Exception) {
        Timber.tag(CheckUserExistenceUseCase::class.simpleName.toString()).e(exception)
        exception.mapException()
    }
}
