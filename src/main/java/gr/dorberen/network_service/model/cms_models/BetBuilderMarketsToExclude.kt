/*
 * Holds two optional string lists, read from the JSON keys LIVE and PREGAME.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetBuilderMarketsToExclude(
    @Json(name = "LIVE") val live: List<String>?,
    @Json(name = "PREGAME") val pregame: List<String>?
)
