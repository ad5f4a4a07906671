package unnamed

import gr.dorberen.network_service.model.betslip.reusable.BonusItem

/** Maps a bet's bonus from the bet service to its accumulator boost; no bonus, no boost. */
class AccaBoostMapper {
    fun map(accaBoostContract: BonusItem?, availableFreeTokens: String?): AccaBoostInfo? =
        accaBoostContract?.let {
            AccaBoostInfo(
                percentage = it.percentage,
                totalPotentialReturn = it.monetaryValue,
                campaignMessage = it.campaignInfo?.promoMessage,
            )
        }
}
