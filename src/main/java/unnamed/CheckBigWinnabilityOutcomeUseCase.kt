/*
 * Fetches the promotion outcome and reports it through callbacks. A loss exception goes to
 * doOnLoss and any other exception to doOnError, and both are logged under the class name.
 */
package unnamed

import timber.log.Timber
import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityLossException

class CheckBigWinnabilityOutcomeUseCase(
    private val repository: PromotionRepository,
) {
    suspend operator fun invoke(
        doOnWin: (outcome: PromotionOutcome) -> Unit,
        doOnLoss: () -> Unit,
        doOnError: () -> Unit,
    ) {
        try {
            val outcome = repository.fetchBigWinnabilityOutcome()

            // This runs inside the try, so an exception thrown by doOnWin itself also reaches a
            // catch branch.
            doOnWin(outcome)
        } catch (e: BigWinnabilityLossException) {
            doOnLoss()

            Timber.tag(CheckBigWinnabilityOutcomeUseCase::class.simpleName.toString()).e(e)
        } catch (e: Exception) {
            doOnError()

            Timber.tag(CheckBigWinnabilityOutcomeUseCase::class.simpleName.toString()).e(e)
        }
    }
}
