/*
 * Seven nullable string amounts for one payout: winnings, total winnings, tax, taxable, returns,
 * bonus and stake, each under a JSON key equal to its property name.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PotentialPayoutAmount (
    @Json(name = "winnings")
    val winnings: String?,
    @Json(name = "totalWinnings")
    val totalWinnings: String?,
    @Json(name = "tax")
    val tax: String?,
    @Json(name = "taxable")
    val taxable: String?,
    @Json(name = "returns")
    val returns: String?,
    @Json(name = "bonus")
    val bonus: String?,
    @Json(name = "stake")
    val stake: String?
)
