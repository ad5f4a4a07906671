/*
 * Holds one bet slip as exchanged in JSON, with every field nullable so absent keys read as null;
 * DataJsonAdapter in this package reads and writes it. Besides the serialized fields it keeps a
 * derived view of legs filtered by price type.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.network_service.model.myBets.QualifiedCampaigns

/**
 * generateAdapter = true makes Moshi look up the class named DataJsonAdapter instead of reflecting
 * over the fields.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "id")
    val id: String?,
    @Json(name = "channel")
    val channel: String?,
    @Json(name = "legs")
    val legs: List<Leg>?,
    @Json(name = "bets")
    val bets: List<Bet>?,
    @Json(name = "offerBets")
    val offerBets: List<Bet>?,
    @Json(name = "offerLegs")
    val offerLegs: List<Leg>?,
    @Json(name = "outcomes")
    val outcomes: List<Outcome>?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "bonuses")
    val bonuses: List<Bonus>?,
    @Json(name = "nonCombinableLegGroups")
    val nonCombinableLegGroups: List<List<String>>?,
    @Json(name = "pollPeriod")
    val pollPeriod: Int?,
    @Json(name = "validityPeriod")
    val validityPeriod: Int?,
    @Json(name = "offerExpiryPeriod")
    val offerExpiryPeriod: Int?,
    @Json(name = "potentialPayoutValues")
    val potentialPayoutBetSlipValues: PotentialPayoutBetSlip?,
    @Json(name = "freebetTokens")
    val freebetTokens: List<FreeBetTokens>?,
    @Json(name = "placedDate")
    val placedDate: String?,
    @Json(name = "collectStatus")
    val collectStatus: String?,
    @Json(name = "settlementStatus")
    val settlementStatus: String?,
    @Json(name = "qualifiedCampaigns")
    val qualifiedCampaigns: List<QualifiedCampaigns>?,
    @Json(name = "barcode")
    val barcode: String?,
    @Json(name = "stake")
    val stake: String?

) {
    /**
     * Empty, so that other code can declare extension functions on Data.Companion.
     */
    companion object;

    // The legs with every "LP_BASE" price removed from their options.
    val filteredLegs: List<Leg>? = legs?.map { leg ->
        val filteredPrices = leg.options?.prices?.filter { it.priceTypeRef != "LP_BASE" }

        // Each leg keeps its other fields, and a null options or null prices stays null.
        // filteredLegs lives in the class body, so it is computed once at construction, is
        // excluded from equals, hashCode, copy and toString, and is never written by the adapter.
        leg.copy(
            options = leg.options?.copy(
                prices = filteredPrices
            )
        )
    }

}
