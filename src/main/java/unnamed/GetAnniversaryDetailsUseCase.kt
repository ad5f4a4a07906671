/*
 * Fetches a communication preference and wraps it as a SUCCESS result. Any exception is logged and
 * turned into a FAILURE result with null data, so callers never receive the exception.
 */
package unnamed

import timber.log.Timber

class GetAnniversaryDetailsUseCase(private val repository: CommunicationPrefsStore) {

    suspend fun invoke(type: String?, set: Int?, retailer: String?): AnniversaryDetailsResult {
        return try {
            val data = repository.fetchPreference(type, set, retailer)
            AnniversaryDetailsResult(status = ResultStatus.SUCCESS, data = data)
        } catch (e: Exception) {
            Timber.tag(GetAnniversaryDetailsUseCase::class.simpleName.toString()).e(e)
            AnniversaryDetailsResult(status = ResultStatus.FAILURE, data = null)
        }
    }
}
