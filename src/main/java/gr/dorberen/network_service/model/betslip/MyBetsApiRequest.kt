/*
 * Five request parameters that Moshi maps to same-named JSON keys; any key missing from the input
 * takes the default declared beside it.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyBetsApiRequest (
    @Json(name = "expand") val expand: String = "cashout",
    @Json(name = "settled") val settled: Boolean = false,
    @Json(name = "count") val count: Int = 200,
    @Json(name = "startDate") val startDate: String = "",
    @Json(name = "inPlay") val inPlay: Boolean = false,
)
