/*
 * Describes the remote widget settings object as read from JSON. Every property is nullable, so a
 * key missing from the payload gives null rather than an error. Each @Json name sets the exact key
 * used on the wire.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two keys are upper snake case on the wire, while their Kotlin properties stay camel case.
 */
@JsonClass(generateAdapter = true)
data class RemoteWidgetsConfig(
    @Json(name = "showPriceBoosts")
    val showPriceBoosts: Boolean?,
    @Json(name = "SPORTS_DRILL_DOWN_TAG_IDS_TO_EXCLUDE")
    val sportsDrillDownTagIdsToExclude: List<String>?,
    @Json(name = "MARKET_GROUP_CODES_NOT_TO_GROUP")
    val marketGroupCodesNotToGroup: List<String>?,
    @Json(name = "enableGoalscorerLive")
    val enableGoalscorerLive: Boolean?,
    @Json(name = "betBuild")
    val betBuild: BetBuild?,
    @Json(name = "marketCollectionIds")
    val marketCollectionIds: MarketCollectionIds?,
    @Json(name = "trackersConfig")
    val trackersConfig: Map<String, TrackersConfig>?,
    @Json(name = "betLockConfig")
    val betLockConfig: BetLockConfig?,
    @Json(name = "mainSportMarkets")
    val mainSportMarkets: List<MainSportMarketConfig>?,
    @Json(name = "tournamentBanner")
    val tournamentBanner: TournamentBanner?,
)
