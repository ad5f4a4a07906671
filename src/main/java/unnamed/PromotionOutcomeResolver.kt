/*
 * Turns a remote outcomes response into a single PromotionOutcome through the injected mapper,
 * using only the first entry of the list.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcomesResponse
import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityLossException
import java.io.IOException

class PromotionOutcomeResolver(private val promotionOutcomeMapper: RemotePromotionOutcomeMapper) {

    fun resolve(response: RemotePromotionOutcomesResponse): PromotionOutcome {
        return response.promotionOutcomes?.firstOrNull()?.let {
            // If the mapper returns null, this throws IOException; a null list or an empty list
            // throws BigWinnabilityLossException instead.
            promotionOutcomeMapper.mapOutcome(it) ?: throw IOException()
        } ?: throw BigWinnabilityLossException()
    }
}
