/*
 * Holds slip-level taxation totals as strings, each defaulting to empty; slipWinnings is the only
 * key without the taxation prefix.
 */
package gr.dorberen.sportsbook.domain.model.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalModel(
    @param:Json(name = "taxationTotalWinnings") val slipTotalWinnings: String = "",
    @param:Json(name = "slipWinnings") val slipWinnings: String = "",
    @param:Json(name = "taxationTaxAmount") val slipTaxAmount: String = "",
    @param:Json(name = "taxationBonusAmount") val slipBonusAmount: String = "",
    @param:Json(name = "taxationStake") val slipTotalStake: String = ""
)
