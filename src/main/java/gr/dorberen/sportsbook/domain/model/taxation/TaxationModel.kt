/*
 * Groups a slip's per-bet taxation entries with its totals; both have defaults, so either JSON key
 * may be absent.
 */
package gr.dorberen.sportsbook.domain.model.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxationModel(
    @param:Json(name = "taxationBets") val bets: List<BetModelTaxation> = emptyList(),
    @param:Json(name = "taxationTotal") val total: TotalModel = TotalModel()
)
