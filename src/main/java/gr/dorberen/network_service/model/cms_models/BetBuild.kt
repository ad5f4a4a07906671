/*
 * Holds bet builder settings that Moshi maps from JSON, all nullable with no defaults;
 * marketsToExclude reads the MARKET_GROUP_CODES_TO_EXCLUDE key.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetBuild (
    @Json(name = "enableBetBuilderOdds")
    val enableBetBuilderOdds: Boolean?,
    @Json(name = "enableBetBuilderInPlay")
    val enableBetBuilderInPlay: Boolean?,
    @Json(name = "MARKET_GROUP_CODES_TO_EXCLUDE")
    val marketsToExclude: BetBuilderMarketsToExclude?,
)
