/*
 * Holds a bet slip bonus parsed from JSON: its type, its numeric value and a nested LimitModel,
 * each defaulting when absent.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusModel(
    /**
     * Contains bonus limit data
     */
    @Json(name = "bonusLimit")
    val limit: LimitModel = LimitModel(),
    @Json(name = "bonusType")
    val type: String = "",
    @Json(name = "bonusValue")
    val value: Double = 0.0
)
