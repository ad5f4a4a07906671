/*
 * Market record with its outcomes, identifiers, status, handicap, and display and availability
 * flags. Every property is nullable, so any of them may be missing from the JSON.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Market(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "outcomes") val outcomes: List<Outcome?>?,
    @Json(name = "subType") val subType: String?,
    @Json(name = "templateMarketId") val templateMarketId: String?,
    @Json(name = "displayOrder") val displayOrder: Int?,
    @Json(name = "groupCode") val groupCode: String?,
    @Json(name = "rcpAvailable") val rcpAvailable: Boolean?,
    @Json(name = "rcpBetInRun") val rcpBetInRun: Boolean?,
    @Json(name = "flags") val flags: List<String?>?,
    @Json(name = "status") val status: String?,
    @Json(name = "handicapValue") val handicapValue: Double?,
    @Json(name = "hasBoostedOutcome") val hasBoostedOutcome: Boolean?,
    @Json(name = "castBetTypesAvailable") val castBetTypesAvailable: List<String?>?,
    @Json(name = "displayed") val displayed: Boolean?,
    @Json(name = "fixedOddsAvailable") val fixedOddsAvailable: Boolean?
)
