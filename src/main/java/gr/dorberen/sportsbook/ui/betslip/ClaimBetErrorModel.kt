/*
 * Wraps an optional list of Error entries under the JSON key "errors".
 */
package gr.dorberen.sportsbook.ui.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimBetErrorModel(
    @Json(name = "errors") val errors: List<Error>?
)
