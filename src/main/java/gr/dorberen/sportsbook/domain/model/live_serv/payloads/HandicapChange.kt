/*
 * Carries a JSON payload of a market id, an event id, a raw handicap string and a nested
 * HandicapValues object, which a Moshi-generated adapter decodes. Every property is a nullable
 * var. The hand-written equals and hashCode cover all four properties, and for the nested part
 * they defer to HandicapValues' own equals and hashCode.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HandicapChange(
    @Json(name = "marketId") var marketId: Int?,
    @Json(name = "ev_id") var eventId: Int?,
    @Json(name = "raw_hcap") var handicapHigh: String?,
    @Json(name = "hcap_values") var handicapValues: HandicapValues?
) {

    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }

        if (other !is HandicapChange) {
            return false
        }

        val otherHC: HandicapChange? = other as HandicapChange

        return if (marketId != otherHC?.marketId) {
            false
        } else if (eventId != otherHC?.eventId) {
            false
        } else if (handicapHigh != otherHC?.handicapHigh) {
            false
        } else if (handicapValues != otherHC?.handicapValues) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = marketId?.hashCode() ?: 0
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (handicapHigh?.hashCode() ?: 0)
        result = 31 * result + (handicapValues?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds two lines: the labelled ids and raw handicap, then the nested object's text after a
     * space. When handicapValues is null, trimIndent leaves the second line empty, so the result
     * ends in a line break.
     */
    override fun toString(): String {

        val mId = if (marketId != null) " market id: $marketId," else ""
        val eId = if (eventId != null) " event id: $eventId," else ""
        val hch = if (handicapHigh != null) " handicapHigh: $handicapHigh," else ""
        val hch2 = if (handicapValues != null) " $handicapValues" else ""

        return """
            HandicapChange: $mId$eId$hch
            $hch2
               """.trimIndent()
    }
}
