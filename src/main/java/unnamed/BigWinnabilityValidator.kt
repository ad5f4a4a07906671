/*
 * Turns an instant-win eligibility response into a plain return or an exception, so callers
 * continue only when the flag is explicitly true.
 */
package unnamed

import gr.dorberen.store.data.promotions.instantwin.model.RemoteInstantWinEligibilityResponse
import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityIneligibilityException
import java.io.IOException

class BigWinnabilityValidator(
) {
    @Throws(BigWinnabilityIneligibilityException::class, IOException::class)
    fun ensureEligible(response: RemoteInstantWinEligibilityResponse) {
        // @Throws exposes both exception types to Java callers, because Kotlin itself does not
        // check them.
        when (response.eligible) {
            false -> throw BigWinnabilityIneligibilityException()
            true -> return
            // A missing eligibility flag is treated as a failed response
            else -> throw IOException()
        }
    }
}
