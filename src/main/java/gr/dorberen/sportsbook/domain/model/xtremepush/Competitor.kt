/*
 * Holds a competitor parsed from JSON as seven nullable strings, so a payload missing any key
 * still yields an object; country_code lands in countryCode.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Competitor(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "country_code")
    val countryCode: String?,
    @Json(name = "abbreviation")
    val abbreviation: String?,
    @Json(name = "qualifier")
    val qualifier: String?,
    @Json(name = "gender")
    val gender: String?,
)
