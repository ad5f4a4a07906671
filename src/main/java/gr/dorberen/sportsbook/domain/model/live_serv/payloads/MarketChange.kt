/*
 * Carries one market's update: its ids, display state and order, sort, type and code, raw handicap
 * and parsed handicap values, a names map, status and flags. Each field is mapped from the JSON
 * key in its Json annotation.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MarketChange(
    @Json(name = "marketId")
    var marketId: Int?,
    @Json(name = "ev_id")
    var eventId: Int?,
    @Json(name = "displayed")
    val displayed: String?,
    @Json(name = "disporder")
    val displayOrder: Int?,
    @Json(name = "mkt_sort")
    val marketSort: String?,
    @Json(name = "mkt_type")
    val marketType: String?,
    @Json(name = "mkt_code")
    val marketCode: String?,
    @Json(name = "raw_hcap")
    val handicapChange: String?,
    @Json(name = "hcap_values")
    val handicapValues: HandicapValues?,
    @Json(name = "names")
    val names: Map<String, String>?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "flags")
    val flags: List<String>?
) {
    /**
     * Only seven of the twelve fields are printed, each with a leading space and a trailing comma
     * except handicapValues, so eventId 5 and status S alone give "MarketChange:  event id: 5,
     * status: S,".
     */
    override fun toString(): String {

        val eventNullable = eventId?.let { " event id: $it," } ?: ""
        val marketNullable = marketId?.let { " market id: $it," } ?: ""
        val marketCodeNullable = marketCode?.let { " market code: $it," } ?: ""
        val statusNullable = status?.let { " status: $it," } ?: ""
        val displayNullable = displayed?.let { " displayed: $it," } ?: ""
        val handicapChangeNullable = handicapChange?.let { " handicapChange: $it," } ?: ""
        val handicapValuesNullable = handicapValues?.let { " handicapValues: $it" } ?: ""

        return """
            MarketChange: $eventNullable$marketNullable$marketCodeNullable$statusNullable$displayNullable$handicapChangeNullable$handicapValuesNullable
               """.trimIndent()
    }
}
