/*
 * Carries a JSON payload of seven optional fields, which a Moshi-generated adapter decodes by
 * mapping the snake_case keys onto nullable properties. The hand-written equals and hashCode both
 * cover all seven properties, so equal instances hash alike, while toString prints every property
 * except id.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventPeriodChange(
    @Json(name = "ev_period_id") var id: Int?,
    @Json(name = "period_code") val code: String?,
    @Json(name = "period_index") val index: Int?,
    @Json(name = "ev_id") var eventId: Int?,
    @Json(name = "last_update") val lastUpdate: String?,
    @Json(name = "offset") val offset: Int?,
    @Json(name = "state") val state: String?
) {

    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }

        if (other !is EventPeriodChange) {
            return false
        }

        // The is-check above already guarantees a non-null EventPeriodChange, so the !! below
        // cannot throw.
        val otherEPC = other as EventPeriodChange?

        return if (id != otherEPC!!.id) {
            false
        } else if (code != otherEPC.code) {
            false
        } else if (index != otherEPC.index) {
            false
        } else if (eventId != otherEPC.eventId) {
            false
        } else if (lastUpdate != otherEPC.lastUpdate) {
            false
        } else if (offset != otherEPC.offset) {
            false
        } else if (state != otherEPC.state) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (lastUpdate?.hashCode() ?: 0)
        result = 31 * result + (offset?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {

        val evId = if (eventId != null) " event id: $eventId," else ""
        val evcode = if (code != null) " code: $code," else ""
        val evindex = if (index != null) " index: $index," else ""
        val evOffset = if (offset != null) " offset: $offset," else ""
        // Neither state nor lastUpdate adds a trailing comma, so state "LIVE" with lastUpdate "t"
        // ends the text as " state: LIVE lastUpdate: t".
        val evState = if (state != null) " state: $state" else ""
        val lup = if (lastUpdate != null) " lastUpdate: $lastUpdate" else ""

        return """
            EventPeriodChange: $evId$evcode$evindex$evOffset$evState$lup
               """.trimIndent()
    }
}
