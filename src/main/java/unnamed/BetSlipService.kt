/*
 * Declares the bet slip operations: taxation, fetching, creating, refreshing, placing, offer
 * handling and barcode lookup. The remote-style calls are suspend functions that return ApiResult2
 * wrappers. parseBetSlip and serializeOutcomes run synchronously on strings.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.LineCombination
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel

interface BetSlipService {
    suspend fun getTaxation(
        includeNetAmount: Boolean
    ): ApiResult2<TaxationModel>

    suspend fun fetchBetSlip(betSlip: String): ApiResult2<BetSlipModel>

    suspend fun fetchBetSlipById(
        betslipId: String
    ): ApiResult2<BetSlipModel>

    /**
     * Stakes and token stakes are both string-keyed string maps. accaBoostItem is nullable, so a
     * request may carry no boost.
     */
    suspend fun calculateTaxation(
        stakes: Map<String, String>,
        tokenStakes: Map<String, String>,
        straightAccumulatorDocId: String,
        accaBoostItem: AccaBoostItem?,
        matchAccaDocIds: List<String>,
        includeNetAmount: Boolean
    ): ApiResult2<TaxationModel>

    /**
     * Outcomes arrive grouped under Int keys, with one list per key.
     */
    suspend fun createBetSlip(outcomes: Map<Int, List<EventOutcome>>): ApiResult2<BetSlipModel>

    /**
     * Takes a nullable string but must still return a non-null BetSlipModel, so implementations
     * need a result even for null input.
     */
    fun parseBetSlip(betSlipAsString: String?): BetSlipModel

    /**
     * May return null instead of a serialized string.
     */
    fun serializeOutcomes(outcomes: Map<String, String>): String?

    suspend fun getLineCombinations(
        castOutcomes: Map<String, List<Int>>,
        combinationRef: String?,
    ): ApiResult2<List<LineCombination>>

    suspend fun refreshBetSlip(
        betslipId: String
    ): ApiResult2<BetSlipModel>

    suspend fun getBetSlipDetails(betslipId: String): ApiResult2<BetSlipModel>

    /** An over-ask offer turned down: the slip as the bet service then keeps it. */
    suspend fun rejectOffer(betslipId: String): ApiResult2<BetSlipModel>

    /** An over-ask offer accepted: the slip as the bet service places it. */
    suspend fun acceptOffer(betslipId: String): ApiResult2<BetSlipModel>

    suspend fun convertOutcomes(
        outcomes: List<EventOutcome>,
        currentDecimalValue: String,
        fromLiveServer: Boolean
    ): ApiResult2<BetSlipMatchAccaModel>

    suspend fun getBetSlipLocalized(
        betslipId: String,
        language: String
    ): ApiResult2<SlipDetailsModel>

    /**
     * bankerOutcomeIds groups ids as a list of lists, and priceBehaviourChanges travels as a
     * single string.
     */
    suspend fun placeBetSlip(
        outcomes: Map<String, String>,
        freeBets: Map<String, String>,
        bankerOutcomeIds: List<List<String>>,
        priceBehaviourChanges: String
    ): ApiResult2<BetSlipModel>

    suspend fun lookupBarcode(
        barcode: String
    ): ApiResult2<LinkResult>
}
