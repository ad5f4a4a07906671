/*
 * Holds asset and feature settings as one immutable value. Nullable fields default to null,
 * meaning the setting was not supplied. Lists, maps and nested models default to empty or
 * default-built values, so callers can read them without null checks.
 */
package unnamed

/**
 * Being a data class, it gets copy(), which changes chosen settings and keeps the rest, and
 * value-based equality across every field.
 */
data class AssetsConfiguration(
    val cdnSportAssetsBaseUrl: String? = null,
    val cdnContentSportAssetsBaseUrl: String? = null,
    val cdnSportParticipantsAssetsBaseUrl: String? = null,
    val cdnCategoryAssetsBaseUrl: String? = null,
    val showPriceBoosts: Boolean? = null,
    val sportsDrillDownTagIdsToExclude: List<String>? = null,
    val marketGroupCodesNotToGroup: List<String> = emptyList(),
    val virtualIds: List<String> = emptyList(),
    val virtuals: List<VirtualsModel> = emptyList(),
    val virtualStreamsMap: Map<String,String> = emptyMap(),
    val virtualMatchDayId: String? = null,
    val enableGoalscorerLive: Boolean = false,
    val eventCards: List<String> =  emptyList(),
    val betBuilderConfigurationModel: BetBuilderConfigurationModel = BetBuilderConfigurationModel(),
    val trackerConfigurationMap: Map<String, TrackerConfig> = emptyMap(),
    val marketCollectionIds: MarketCollectionId? = null,
    val betLockConfig: BetLockConfigModel = BetLockConfigModel(),
    val mainSportMarkets: List<MainSportMarketConfigModel> = emptyList(),
    val bannerData : TournamentBannerInfo? = null
)
