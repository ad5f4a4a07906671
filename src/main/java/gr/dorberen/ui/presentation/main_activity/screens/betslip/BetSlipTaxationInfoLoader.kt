package gr.dorberen.ui.presentation.main_activity.screens.betslip

import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import timber.log.Timber
import unnamed.ApiResult2
import unnamed.hasAmount

/**
 * Loads the bet-slip taxation, either directly or calculated from the current stakes, and
 * publishes the result to `taxationFlow`.
 */
internal class BetSlipTaxationInfoLoader(
    private val withTaxation: Boolean,
    private val model: BetSlipViewModel
) {
    suspend operator fun invoke() {
        val api = model.betSlipApi

        if (withTaxation) {
            val response = api.getTaxation(model.isMultiSelectionEnabled)
            when (response) {
                is ApiResult2.Success -> {
                    Timber.tag("BetSlipTaxationInfo").d("taxation updated successfully!")
                    model.taxationFlow.value = response.data
                }
                is ApiResult2.Error -> Timber.tag("BetSlipTaxationInfo").d("taxation error")
            }
        } else {
            // The reset runs before the early return below, so the taxation is reset even when no
            // calculation follows.
            model.taxationFlow.value = TaxationModel()
            val totalPotentialWinnings: String = model.taxation.value.total.slipTotalWinnings
            val hasSelectionStakes = model.outcomeMapping.values.any { it.hasAmount() }
            // Nothing to calculate when neither a stake nor the total winnings hold an amount
            if (!hasSelectionStakes && !totalPotentialWinnings.hasAmount()) return
            // Is an empty list when there are no match acca bets.
            val accaIds = model.betBuildState.value.matchAccaBets.map { it.documentId }

            val response = api.calculateTaxation(
                stakes = model.outcomeMapping,
                tokenStakes = model.selectionMapping,
                straightAccumulatorDocId = model.cacheKey,
                accaBoostItem = model.accaBoostItem,
                matchAccaDocIds = accaIds,
                includeNetAmount = model.isMultiSelectionEnabled
            )
            when (response) {
                is ApiResult2.Success -> {
                    Timber.tag("BetSlipTaxationInfo").d("taxation updated successfully!")
                    model.taxationFlow.value = response.data

                    // The single-line multiple bet takes the bonus amount of its taxed bet
                    model.betBuildState.value
                        .multipleBets
                        .firstOrNull { it.lines == 1 }
                        ?.let { multipleBet ->
                            response.data.bets
                                .find { it.betId == multipleBet.documentId }
                                ?.let {
                                    // Only the first multiple bet with one line is touched. If no
                                    // taxed bet shares its documentId, its boost stays unchanged.
                                    // The copy replaces only totalPotentialReturn.
                                    multipleBet.accaBoost.value =
                                        multipleBet.accaBoost.value.copy(
                                            totalPotentialReturn = it.bonusAmount,
                                        )
                                }
                        }
                }
                is ApiResult2.Error -> {
                    // Unlike the direct path, a failed calculation replaces the published taxation
                    // with an empty model instead of keeping the old one.
                    model.taxationFlow.value = TaxationModel()
                    Timber.tag("BetSlipTaxationInfo").d("taxation error")
                }
            }
        }
    }
}
