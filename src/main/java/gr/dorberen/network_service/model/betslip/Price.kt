/*
 * Holds a decimal string, a Long numerator and an Int denominator, all of them nullable.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Price(
    @Json(name = "decimal")
    val decimal: String?,
    @Json(name = "numerator")
    val numerator: Long?,
    @Json(name = "denominator")
    val denominator: Int?
)
