/*
 * Holds a coupon's id, name, sport and tournament names under same-named JSON keys; every field
 * except id has an empty default.
 */
package gr.dorberen.sportsbook.domain.model.my_coupons

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyCouponModel(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String = "",
    @Json(name = "sportId") val sportId: String = "",
    @Json(name = "sportName") val sportName: String = "",
    @Json(name = "tournaments") val tournaments: List<String> = emptyList()
)
