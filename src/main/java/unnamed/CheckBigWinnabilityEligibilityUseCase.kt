/*
 * Runs the repository's instant-win eligibility check and sends its outcome to one of three
 * callbacks, logging both kinds of failure under the use case's class name.
 */
package unnamed

import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityIneligibilityException
import timber.log.Timber

class CheckBigWinnabilityEligibilityUseCase(
    private val repository: PromotionRepository,
) {
    /** Eligible, ineligible (the repository's ineligibility exception) or any other failure. */
    suspend operator fun invoke(
        doOnEligible: () -> Unit,
        doOnIneligible: () -> Unit,
        doOnError: () -> Unit,
    ) {
        // doOnEligible runs only when the check returns without throwing; an exception from
        // doOnEligible itself also ends in the generic catch and calls doOnError.
        try {
            repository.checkInstantWinEligibility()
            doOnEligible()
        } catch (e: BigWinnabilityIneligibilityException) {
            // This catch stays before the generic one, so ineligibility is not reported as an
            // error.
            doOnIneligible()
            Timber.tag(CheckBigWinnabilityEligibilityUseCase::class.simpleName.toString()).e(e)
        } catch (e: Exception) {
            doOnError()
            Timber.tag(CheckBigWinnabilityEligibilityUseCase::class.simpleName.toString()).e(e)
        }
    }
}
