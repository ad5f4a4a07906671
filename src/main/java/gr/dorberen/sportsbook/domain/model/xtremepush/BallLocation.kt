/*
 * Holds one ball position read from JSON: an order, x and y integers and a qualifier, each null
 * when missing.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BallLocation(
    @Json(name = "order")
    val order: Int?,
    @Json(name = "x")
    val x: Int?,
    @Json(name = "y")
    val y: Int?,
    @Json(name = "qualifier")
    val qualifier: String?
)
