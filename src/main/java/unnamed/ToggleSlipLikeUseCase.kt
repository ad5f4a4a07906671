/*
 * Calls cancelSlip for the slip id and returns SUCCESS, or logs the error under the class name and
 * returns FAILURE.
 */
package unnamed

import timber.log.Timber

class ToggleSlipLikeUseCase constructor(
    private val repository: RemoteDataSource
) {

    suspend operator fun invoke(slipId: String): ResultStatus {
        return try {
            repository.cancelSlip(slipId)
            ResultStatus.SUCCESS
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            val methodName = ToggleSlipLikeUseCase::class.simpleName
            Timber.tag(methodName.toString()).e(e)
            ResultStatus.FAILURE
        }
    }
}
