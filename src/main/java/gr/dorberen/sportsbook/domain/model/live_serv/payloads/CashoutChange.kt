/*
 * Holds one cashout update for a bet, decoded from JSON whose @Json keys map onto properties.
 * Every field is nullable, so absent keys give null, and toString builds a short log line from
 * only the fields present.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashoutChange (
    @Json(name = "header") val header: CashoutHeader?,
    @Json(name = "cashoutAvailable") val cashoutAvailable: Boolean?,
    @Json(name = "partialCashoutAvailable") val partialCashoutAvailable: Boolean?,
    @Json(name = "betId") val betId: String?,
    @Json(name = "amount") val cashoutAmount: String?,
    @Json(name = "reason") val reason: String?,
    @Json(name = "lines") val lines: Int?,
    @Json(name = "hierachyInfo") val hierachyInfo: List<HierarchyInfo>?,
) {
    override fun toString(): String {
        val msgTypeStr = header?.messageType?.let { " messageType: $it," } ?: ""
        val cashoutIdStr = betId?.let { " betId: $it," } ?: ""
        val amountStr = cashoutAmount?.let { " cashoutAmount: $it," } ?: ""
        val linesStr = lines?.let { " lines: $it" } ?: ""
        val reasonStr = if((cashoutAvailable == false) && (reason != null)) {
            " cashout unavailable reason: $reason"
        } else ""
        // A status is shown only when cashoutAvailable is exactly false, and null counts as not
        // false; a null or empty hierachyInfo list prints " status: null".
        val statusStr = if(cashoutAvailable == false) {
            " status: " + hierachyInfo?.firstOrNull()?.selection?.cashoutStatus
        } else ""


        // trimIndent drops the blank first and last lines and the shared indent, leaving a single
        // line.
        return "\n            CashoutChange: $msgTypeStr$cashoutIdStr$amountStr$linesStr$reasonStr$statusStr\n               ".trimIndent()
    }
}
