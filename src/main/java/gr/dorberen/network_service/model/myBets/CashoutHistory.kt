/*
 * Holds one cash-out history entry; action, date, stake, potential payout and winnings are all
 * kept as nullable Strings.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashoutHistory(
    @Json(name ="action")
    val action: String?,
    @Json(name ="date")
    val date: String?,
    @Json(name ="stake")
    val stake: String?,
    @Json(name ="potentialPayout")
    val potentialPayout: String?,
    @Json(name ="winnings")
    val winnings: String?

)
