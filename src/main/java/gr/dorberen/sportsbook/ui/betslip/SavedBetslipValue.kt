/*
 * Holds one saved bet slip with its model, stakes, event outcomes and save time, and is serialized
 * by Moshi through a generated adapter.
 */
package gr.dorberen.sportsbook.ui.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel

/**
 * With generateAdapter, a missing key takes the Kotlin default (empty map, false, -1, empty
 * string). betSlip, id, eventOutcomes and dateTimeSaved have no default, so they must be present,
 * and an explicit JSON null still yields null.
 */
@JsonClass(generateAdapter = true)
data class SavedBetslipValue(
    @Json(name = "betSlip") val betSlip: BetSlipModel,
    @Json(name = "id") val id: String,
    @Json(name = "taxationModel") val taxationModel: TaxationModel = TaxationModel(),
    @Json(name = "eventOutcomes") val eventOutcomes: List<List<EventOutcome>>,
    @Json(name = "betSlipApiResponse") val betSlipApiResponse: String?,
    @Json(name = "betSlipStakes") val betSlipStakes: Map<String, String> = emptyMap(),
    @Json(name = "dateTimeSaved") val dateTimeSaved: String,
    @Json(name = "timestamp") val timestamp: Long?,
    @Json(name = "isTipster") val isTipster: Boolean? = false,
    @Json(name = "betSlipDocIdStakes") val betSlipDocIdStakes: Map<String, String>? = emptyMap(),
    @Json(name = "expandedTabIndex") val expandedTabIndex: Int? = -1,
    @Json(name = "multipleSingleBetStake") val multipleSingleBetStake: String? = ""
)
