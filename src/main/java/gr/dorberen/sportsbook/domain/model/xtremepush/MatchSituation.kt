/*
 * Holds a match situation parsed from JSON as three nullable strings, with updated_at mapped to
 * updatedAt.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchSituation(
    @Json(name = "status")
    val status: String?,
    @Json(name = "qualifier")
    val qualifier: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
)
