/*
 * Holds one bet's taxation figures as strings, mapping taxationBet-prefixed JSON keys onto shorter
 * property names.
 */
package gr.dorberen.sportsbook.domain.model.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No parameter has a default, so every key is required when parsing.
 */
@JsonClass(generateAdapter = true)
data class BetModelTaxation(
    @param:Json(name = "taxationBetId") val betId: String,
    @param:Json(name = "taxationBetTotalWinnings") val totalWinnings: String,
    @param:Json(name = "taxationBetTaxAmount") val taxAmount: String,
    @param:Json(name = "taxationBetBonusAmount") val bonusAmount: String

)
