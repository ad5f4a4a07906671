/*
 * Holds a bet slip as Moshi reads it from JSON, with @Json annotations mapping the JSON keys to
 * property names and a default for every field, so missing keys leave empty values. Two members
 * answer questions from the parsed data: one from the status string and one from the outcome
 * categories.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.sportsbook.domain.model.betslip.states.BetError
import unnamed.BetStatus5
import unnamed.CodeLists

/**
 * Moshi generates an adapter for this class at compile time. errors is the only mutable list, and
 * copy() passes that same list to the new instance, so adding to one copy's errors also changes
 * the original's.
 */
@JsonClass(generateAdapter = true)
data class BetSlipModel(
    @Json(name = "betSlipModelBetId")
    val betId: String = "",
    @Json(name = "betSlipModelLegs")
    val legs: List<LegModel> = emptyList(),
    @Json(name = "betSlipModelSingleBets")
    val singleBets: List<BetModel> = emptyList(),
    @Json(name = "betSlipModelMultipleBets")
    val multipleBets: List<BetModel> = emptyList(),
    @Json(name = "betSlipModelOfferBets")
    val offerBets: List<BetModel> = emptyList(),
    @Json(name = "betSlipModelOfferLegs")
    val offerLegs: List<LegModel> = emptyList(),
    @Json(name = "betSlipOutcomes")
    val outcomes: List<OutcomeModel> = emptyList(),
    @Json(name = "betSlipStatus")
    val status: String = "",
    @Json(name = "betSlipModelBonuses")
    val bonuses: List<BonusModel> = emptyList(),
    @Json(name = "betSlipModelNonCombinableLegGroups")
    val nonCombinableLegGroups: String = "",
    @Json(name = "betSlipModelPollPeriod")
    val pollPeriod: Int = 0,
    @Json(name = "betSlipModelValidityPeriod")
    val offerExpiryPeriod: Int = 0,
    @Json(name = "betSlipModelFreeBetTokens")
    val freeBetTokens: List<FreeBetToken> = emptyList(),
    @Json(name = "betSlipModelErrors")
    val errors: MutableList<BetError> = arrayListOf(),
    @Json(name = "betSlipModelPotentialPayoutValues")
    val potentialPayoutValues: PotentialPayout = PotentialPayout(),
    @Json(name = "barcode")
    val barcode: String = "",
    @Json(name = "stake")
    val stake: String = "",
    @Json(name = "qualifiedCampaigns")
    val qualifiedCampaigns: List<String> = emptyList(),
    @Json(name = "accaBoostQualifiedCampaigns")
    val accaBoostQualifiedCampaigns: List<String> = emptyList()
) {
    // This is worked out from status each time it is read, using an exact, case-sensitive string
    // comparison, so a copy with a changed status gives its own answer.
    val isPlaced: Boolean
        get() = status == BetStatus5.PLACED.status

    // True when any outcome's category is contained in the primary code list.
    fun hasFlaggedOutcome(): Boolean {
        // An empty outcome list gives false. any stops at the first match, so if the second of
        // three outcomes matches, only two are checked.
        return outcomes.any { it.categoryRef in CodeLists.primaryCodes }
    }
}
