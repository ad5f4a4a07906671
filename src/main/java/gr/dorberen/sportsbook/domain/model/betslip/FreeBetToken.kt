package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property id is "freeBetId"
 * @property text is "freeBetText"
 * @property value is "freeBetValue"
 */
@JsonClass(generateAdapter = true)
data class FreeBetToken(
    @Json(name = "freeBetId")
    val id: String = "",
    @Json(name = "freeBetText")
    val text: String = "",
    @Json(name = "freeBetValue")
    val value: String = "",
    @Json(name = "freeBetIncludeValueInPayout")
    val includeValueInPayout: Boolean = false,
    @Json(name = "freeBetSelected")
    var selected: Boolean = false
)
