/*
 * Holds one outcome update decoded from JSON. Every field is nullable, and the three ids are var,
 * so they can be reassigned after decoding while the other fields stay fixed.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutcomeChange(
    @Json(name = "ev_id") var eventId: Int?,
    @Json(name = "ev_mkt_id") var marketId: Int?,
    @Json(name = "outcomeId") var outcomeId: Int?,
    @Json(name = "status") val status: String?,
    @Json(name = "displayed") val displayed: String?,
    @Json(name = "disporder") val displayOrder: Int?,
    @Json(name = "names") val names: Map<String, String>?,
    @Json(name = "lp_num") val numerator: Long?,
    @Json(name = "lp_den") val denominator: Int?,
) {
    /**
     * Builds a one-line summary that leaves out a null id, status or displayed value entirely. For
     * example, eventId 5, outcomeId 9, status "A" and names {"en":"Home"} give "OutcomeChange:
     * event id: 5, outcome id: 9, status: A, name: Home".
     */
    override fun toString(): String {
        val marketIdString = marketId?.let {
            " market id: $it,"
        } ?: ""
        val eventIdString = eventId?.let {
            " event id: $it,"
        } ?: ""
        val outcomeIdString = outcomeId?.let {
            " outcome id: $it,"
        } ?: ""
        val stateString = status?.let {
            " status: $it,"
        } ?: ""
        val displayedString = displayed?.let {
            " displayed: $it,"
        } ?: ""
        // The name part always appears. It takes the first map entry in iteration order and prints
        // "null" when names is null or empty.
        val nameString = " name: ${names?.entries?.firstOrNull()?.value}"
        return """
            OutcomeChange: $eventIdString$marketIdString$outcomeIdString$stateString$displayedString$nameString
               """.trimIndent()
    }
}
