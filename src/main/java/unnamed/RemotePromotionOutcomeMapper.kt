/*
 * Converts a remote promotion outcome into the domain PromotionOutcome. Identifying fields are
 * copied directly, and the real-money metadata is rebuilt through mapRealMoney.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcome
import gr.dorberen.store.data.promotions.core.model.RemoteRealMoney

class RemotePromotionOutcomeMapper {

    /**
     * Never returns null. A null realMoney or winDetails still yields metadata and a WinDetails
     * whose fields are all null.
     */
    private fun mapRealMoney(realMoney: RemoteRealMoney?): RealMoneyOutcomeMetadata {
        return RealMoneyOutcomeMetadata(
            type = realMoney?.type,
            value = realMoney?.value,
            winDetails = WinDetails(
                grossAmount = realMoney?.winDetails?.grossAmount,
                netAmount = realMoney?.winDetails?.netAmount,
                taxAmount = realMoney?.winDetails?.taxAmount,
            ),
        )
    }

    fun mapOutcome(outcome: RemotePromotionOutcome?): PromotionOutcome? {
        // Only a null outcome gives a null result; a null outcomeMetaData still maps to empty
        // metadata.
        if (outcome == null) return null
        return PromotionOutcome(
            promotionId = outcome.promotionId,
            promotionType = outcome.promotionType,
            promotionSerialNumber = outcome.promotionSerialNumber,
            outcomeId = outcome.outcomeId,
            outcomeType = outcome.outcomeType,
            outcomeMetaData = mapRealMoney(outcome.outcomeMetaData?.realMoney),
            maxRedemptionDate = outcome.maxRedemptionDate,
        )
    }
}
