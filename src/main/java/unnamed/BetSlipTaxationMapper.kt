/*
 * Prepares a bet slip for a taxation call and turns the taxation reply into domain models.
 * buildTaxationRequest passes the slip's bets through four private steps in a fixed order. Each
 * step sets fields on the same Bet objects and hands the same list on, so the request shares those
 * objects with the slip response. toTaxationModel reads the reply back and blanks any negative
 * winnings.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.network_service.model.betslip.reusable.BonusItem
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.taxation.BetModelTaxation
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import gr.dorberen.sportsbook.domain.model.taxation.TotalModel

class BetSlipTaxationMapper {
    /**
     * Only the first bet whose documentId equals straightAccumulatorDocId is touched, and nothing
     * changes when no bet matches. If the boost item is null or not applied, that bet's bonus is
     * set to null, which clears any bonus it already had.
     */
    private fun applyAccaBoost(
        bets: List<Bet>,
        straightAccumulatorDocId: String?,
        accaBoostItem: AccaBoostItem?,
    ): List<Bet> {
        bets.firstOrNull { it.documentId == straightAccumulatorDocId }?.let { bet ->
            val bonusItem =
                if (accaBoostItem?.isApplied == true) {
                    BonusItem(
                        "WINNINGS_PERCENTAGE_MULTIPLIER",
                        null,
                        null,
                        accaBoostItem.percentage,
                        accaBoostItem.maximumAmount.toString(),
                        null,
                    )
                } else {
                    null
                }
            bet.bonus = bonusItem
        }
        return bets
    }

    /**
     * Sets betTypeRef to "BLDR" on every bet whose documentId appears in matchAccaDocIds. Other
     * bets keep their existing value, and a repeated id just sets it again.
     */
    private fun markBuilderBets(
        bets: List<Bet>,
        matchAccaDocIds: List<String>,
    ): List<Bet> {
        bets.forEach { bet ->
            matchAccaDocIds.forEach { docId ->
                if (bet.documentId == docId) {
                    bet.betTypeRef = "BLDR"
                }
            }
        }
        return bets
    }

    /**
     * Every bet gets a stake, and a missing entry becomes "0.00". For example, stakes {A=5} over
     * bets A and B gives A "5" and B "0.00". An empty string is kept as it is here, unlike in
     * applyTokenStakes.
     */
    private fun applyStakes(
        bets: List<Bet>,
        stakes: Map<String, String>,
    ): List<Bet> {
        bets.forEach { bet ->
            bet.stake = stakes[bet.documentId] ?: "0.00"
        }
        return bets
    }

    private fun applyTokenStakes(
        bets: List<Bet>,
        tokenStakes: Map<String, String>,
    ): List<Bet> {
        bets.forEach { bet ->
            bet.tokenStake = tokenStakes[bet.documentId]?.takeIf { it.isNotEmpty() } ?: "0.00"
        }
        return bets
    }

    fun buildTaxationRequest(
        betslipApiResponse: BetSlipApiResponse,
        stakes: Map<String, String>,
        tokenStakes: Map<String, String>,
        straightAccumulatorDocId: String?,
        accaBoostItem: AccaBoostItem?,
        matchAccaDocIds: List<String>,
    ): TaxationApiRequest? {
        // Returns null when the response has no data, while null bets stay null and skip the
        // steps. Token stakes are set after stakes, and builder marking comes last.
        return betslipApiResponse.data?.let { dto ->
            TaxationApiRequest(
                legs = dto.legs,
                bets =
                    dto.bets?.let { bets ->
                        applyStakes(bets, stakes)
                            .let { applyTokenStakes(it, tokenStakes) }
                            .let { applyAccaBoost(it, straightAccumulatorDocId, accaBoostItem) }
                            .let { markBuilderBets(it, matchAccaDocIds) }
                    },
                outcomes = dto.outcomes,
            )
        }
    }

    fun toTaxationModel(
        taxationApiResponse: TaxationApiResponse?,
        includeNetAmount: Boolean,
    ): TaxationModel {
        // A null reply or a null bets list returns an empty TaxationModel() before the totals are
        // read. Winnings that start with "-" become empty strings, but tax and bonus pass through
        // unchanged.
        val bets =
            taxationApiResponse
                ?.bets
                ?.map { betTaxation ->
                    BetModelTaxation(
                        betId = betTaxation.documentId.orEmpty(),
                        totalWinnings =
                            betTaxation.potentialPayoutAmount
                                ?.totalWinnings
                                ?.takeUnless { it.startsWith("-") }
                                .orEmpty(),
                        taxAmount =
                            betTaxation.potentialPayoutAmount
                                ?.tax
                                .orEmpty(),
                        bonusAmount =
                            betTaxation.potentialPayoutAmount
                                ?.bonus
                                .orEmpty(),
                    )
                } ?: return TaxationModel()
        val totalTaxation =
            taxationApiResponse.slipTotalPotentialPayoutAmount.let {
                TotalModel(
                    slipTotalWinnings =
                        if (includeNetAmount) {
                            it.returns?.takeUnless { l -> l.startsWith("-") }.orEmpty()
                        } else {
                            it.totalWinnings?.takeUnless { l -> l.startsWith("-") }.orEmpty()
                        },
                    slipWinnings = it.totalWinnings?.takeUnless { l -> l.startsWith("-") }.orEmpty(),
                    slipTaxAmount = it.tax.orEmpty(),
                    slipBonusAmount = it.bonus.orEmpty(),
                    slipTotalStake = it.stake.orEmpty(),
                )
            }

        return TaxationModel(
            bets = bets,
            total = totalTaxation,
        )
    }
}
