/*
 * Moshi-mapped betslip data telling which options a leg offers; each JSON key adds a
 * legOptionsAvailable prefix that the property drops.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent JSON keys fall back to false or an empty string.
 */
@JsonClass(generateAdapter = true)
data class LegOptionsAvailableModel(
    @Json(name = "legOptionsAvailableInMultiples")  val inMultiples: Boolean = false,
    @Json(name = "legOptionsAvailableWinPlaceOptions")  val winPlaceOptions: String = "",
    @Json(name = "legOptionsAvailableBonusOption")  val bonusOption: Boolean = false
)
