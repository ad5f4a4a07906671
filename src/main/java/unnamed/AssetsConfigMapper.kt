/*
 * Turns the CMS assets configuration response into the app's AssetsConfiguration model, filling
 * defaults wherever the response leaves a field null. mapResponse is the only public entry point.
 * It reads widgetsConfig, the prod environment services, sitePages and virtuals, then hands each
 * part to a private helper for streams, bet lock, main sport markets, tracker modes and virtuals.
 * Localized text is picked only for "en" or "el"; any other language code yields empty strings or
 * default wording. The class keeps no fields, so calls do not affect each other.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.AssetsConfigurationApiResponse
import gr.dorberen.network_service.model.cms_models.BetLockConfig
import gr.dorberen.network_service.model.cms_models.MainSportMarketConfig
import gr.dorberen.network_service.model.cms_models.VirtualStreams
import gr.dorberen.network_service.model.cms_models.VirtualsApiModel

class AssetsConfigMapper {

    /** Maps a [VirtualStreams] to [VirtualStream]. */
    private fun mapStream(
        stream: VirtualStreams,
        unavailableLiveStreamTitle: String
    ): VirtualStream = VirtualStream(
        streamUrl = stream.url.orEmpty(),
        streamActiveFrom = stream.activeFrom.parseHourMinuteMillis(),
        streamActiveTo = stream.activeTo.parseHourMinuteMillis(),
        unavailableLiveStreamTitle = unavailableLiveStreamTitle
    )

    /** Maps a [BetLockConfig] to [BetLockConfigModel], selecting localized strings by [language]. */
    private fun mapBetLockConfig(config: BetLockConfig, language: String): BetLockConfigModel {
        val enabled = config.isEnabled
        val betTypes = config.betTypes
        // Builds a map from sport id to its tournament ids; if two sports share an id, associate
        // keeps the last one.
        val sportsTournamentsMap = config.sports.associate { it.id to it.tournamentIds }

        // For a language other than "en" or "el", the default BetLockWordingModel() is used, so
        // the configured maxWinnings is dropped as well as the text.
        val wording = when (language) {
            "en" -> BetLockWordingModel(
                maxPayout = config.localizations?.maxPayout?.en ?: "",
                toggleMessage = config.localizations?.toggleMessage?.en ?: "",
                emptyTitle = config.localizations?.emptyTitle?.en ?: "",
                emptySubTitle = config.localizations?.emptySubTitle?.en ?: "",
                emptyInnerTitle = config.localizations?.emptyInnerTitle?.en ?: "",
                emptyInnerList = config.localizations?.emptyInnerList?.map { it?.en ?: "" }.orEmpty(),
                betLockMaxWinnings = config.maxWinnings ?: 0.0
            )

            "el" -> BetLockWordingModel(
                maxPayout = config.localizations?.maxPayout?.el ?: "",
                toggleMessage = config.localizations?.toggleMessage?.el ?: "",
                emptyTitle = config.localizations?.emptyTitle?.el ?: "",
                emptySubTitle = config.localizations?.emptySubTitle?.el ?: "",
                emptyInnerTitle = config.localizations?.emptyInnerTitle?.el ?: "",
                emptyInnerList = config.localizations?.emptyInnerList?.map { it?.el ?: "" }.orEmpty(),
                betLockMaxWinnings = config.maxWinnings ?: 0.0
            )

            else -> BetLockWordingModel()
        }

        return BetLockConfigModel(
            isEnabled = enabled,
            betTypes = betTypes,
            sportTournamentMap = sportsTournamentsMap,
            wording = wording
        )
    }

    /** Maps a [MainSportMarketConfig] to [MainSportMarketConfigModel]. */
    private fun mapMarketConfig(config: MainSportMarketConfig) = MainSportMarketConfigModel(
        sportId = config.sportId,
        collectionIds = config.collectionIds
    )

    /**
     * Matching ignores case, so "Stats" and "STATS" both give Stats; any unknown or blank value,
     * e.g. "full", falls back to Match.
     */
    private fun parseDisplayMode(value: String): TrackerConfig.TrackerMode {
        return when (value.lowercase()) {
            "compact" -> TrackerConfig.TrackerMode.Compact
            "stats" -> TrackerConfig.TrackerMode.Stats
            "preview" -> TrackerConfig.TrackerMode.Preview
            else -> TrackerConfig.TrackerMode.Match
        }
    }

    /**
     * Sorts virtuals by displayOrder in ascending order; because sortedWith is stable, entries
     * with equal order keep the order the API sent them in.
     */
    private class KeyComparator : Comparator<VirtualsModel> {
        override fun compare(o1: VirtualsModel, o2: VirtualsModel): Int {
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }

    /**
     * A null virtuals list yields an empty list rather than null.
     */
    private fun mapVirtuals(virtuals: List<VirtualsApiModel>?, language: String): List<VirtualsModel> {
        return virtuals?.map { vm ->
            val classes = vm.classes ?: emptyList()
            val code = vm.code.orEmpty()
            // A missing displayOrder becomes 0, so such entries sort ahead of any with a positive
            // order.
            val displayOrder = vm.displayOrder ?: 0
            // When the API omits eventsLimit, it defaults to 4.
            val eventsLimit = vm.eventsLimit ?: 4
            val localizations = vm.localizations
            // Resolved once per virtual and passed to every stream of that virtual; a missing
            // localization or an unsupported language gives "".
            val unavaliableLiveStreamTitle = when (language) {
                "en" -> localizations?.enLocalization?.unavailableLiveStreamTitle
                "el" -> localizations?.grLocalization?.unavailableLiveStreamTitle
                else -> ""
            } ?: ""
            val streams = vm.streams?.map { mapStream(it, unavaliableLiveStreamTitle) }
                .orEmpty()
            val name = when (language) {
                "en" -> localizations?.enLocalization?.name
                "el" -> localizations?.grLocalization?.name
                else -> ""
            }.orEmpty()
            // A missing imageSportId becomes an empty string.
            val sportId = vm.imageSportId.orEmpty()

            VirtualsModel(
                tagIds = classes,
                code = code,
                displayOrder = displayOrder,
                eventsLimit = eventsLimit,
                streams = streams,
                title = name,
                imageSportId = sportId
            )
        }
            ?.sortedWith(KeyComparator())
            ?: emptyList()
    }
    /**
     * Needs a language code to pick localized strings; only "en" and "el" resolve to configured
     * text.
     */
    fun mapResponse(response: AssetsConfigurationApiResponse, language: String): AssetsConfiguration {
        val widgetsConfig = response.widgetsConfig
        // showPriceBoosts and sportsDrillDownTagIdsToExclude stay null when absent, unlike the
        // other widget settings, which get empty or false defaults.
        val showPriceBoosts = widgetsConfig?.showPriceBoosts
        val sportsDrillDownTagIdsToExclude = widgetsConfig?.sportsDrillDownTagIdsToExclude
        val marketGroupCodesNotToGroup =
            widgetsConfig?.marketGroupCodesNotToGroup ?: emptyList()
        val enableGoalscorerLive = widgetsConfig?.enableGoalscorerLive ?: false
        // Keys are kept as they are. The list modes are the live and pre-match defaults, the page's
        // the match and stats views. A missing trackersConfig gives an empty map.
        val trackerConfig = widgetsConfig?.trackersConfig
            ?.mapValues { (_, value) ->
                val default = TrackerConfig.TrackerPair(
                    live = parseDisplayMode(value.list.modeLive),
                    preMatch = parseDisplayMode(value.list.modePre)
                )
                // Each configured match and stats entry is parsed on its own, so order and
                // duplicates in the page lists are kept.
                val lists = TrackerConfig.TrackerLists(
                    match = value.page.match.map(::parseDisplayMode),
                    stats = value.page.stats.map(::parseDisplayMode)
                )
                TrackerConfig(default, lists)
            }
            ?: emptyMap()
        // Only the prod environment's services are read; each CDN base URL below stays null if
        // services or that URL is missing.
        val prodServices = response.environments?.prod?.services
        val eventCardsConfig = response.sitePages?.eventCards.orEmpty()
        val betBuilder = widgetsConfig?.betBuild
        // Defaults to false when betBuild is absent, but it is only used inside the betBuilder let
        // below, so in that case the value has no effect.
        val enableBetBuilderOdds = betBuilder?.enableBetBuilderOdds ?: false
        val cdnSportsImages = prodServices?.cdnSportAssetsBaseUrl
        val cdnSportsImagesHigh = prodServices?.cdnContentSportAssetsBaseUrl
        val cdnParticipantImages = prodServices?.cdnSportParticipantsAssetsBaseUrl
        val cdnNeedCategoryImages = prodServices?.cdnCategoryAssetsBaseUrl
        val virtuals = mapVirtuals(response.virtuals, language)
        val marketCollectionIds = MarketCollectionId(
            betBuilderReadyId = widgetsConfig?.marketCollectionIds?.betBuilderReadyId.orEmpty()
        )
        // With no betLockConfig in the response, the default BetLockConfigModel() is used.
        val betLockConfig = widgetsConfig?.betLockConfig?.let {
            mapBetLockConfig(it, language)
        } ?: BetLockConfigModel()
        // A missing betBuild gives the default model. A missing marketsToExclude gives empty
        // BetBuilderExclusions(), and a missing live or pregame list becomes empty.
        val betBuilderConfigurationModel = betBuilder?.let {
            BetBuilderConfigurationModel(
                enableBetBuilderOdds = enableBetBuilderOdds,
                enableBetBuilderInPlay = it.enableBetBuilderInPlay ?: false,
                betBuilderMarketsToExclude = it.marketsToExclude?.let { md ->
                    BetBuilderExclusions(
                        liveMarketTemplateIds = md.live.orEmpty(),
                        pregameMarketTemplateIds = md.pregame.orEmpty()
                    )
                } ?: BetBuilderExclusions()
            )
        } ?: BetBuilderConfigurationModel()
        val mainSportsMarkets = widgetsConfig?.mainSportMarkets?.map { mapMarketConfig(it) }.orEmpty()
        // The banner image URL follows the same language rule: "en" or "el" picks that variant,
        // and any other code gives an empty string.
        val tournamentBanner = TournamentBannerInfo(
            imageUrl = when (language) {
                "en" -> widgetsConfig?.tournamentBanner?.imageURL?.en
                "el" -> widgetsConfig?.tournamentBanner?.imageURL?.el
                else -> ""
            }.orEmpty(),
            tournamentId = widgetsConfig?.tournamentBanner?.tournamentId.orEmpty(),
            screens = widgetsConfig?.tournamentBanner?.screens.orEmpty()
        )

        // The tracker map, virtuals and market lists are never null here, but the CDN URLs,
        // showPriceBoosts and drill-down exclusions can be.
        return AssetsConfiguration(
            cdnSportAssetsBaseUrl = cdnSportsImages,
            cdnContentSportAssetsBaseUrl = cdnSportsImagesHigh,
            cdnSportParticipantsAssetsBaseUrl = cdnParticipantImages,
            cdnCategoryAssetsBaseUrl = cdnNeedCategoryImages,
            showPriceBoosts = showPriceBoosts,
            sportsDrillDownTagIdsToExclude = sportsDrillDownTagIdsToExclude,
            marketGroupCodesNotToGroup = marketGroupCodesNotToGroup,
            eventCards = eventCardsConfig,
            virtuals = virtuals,
            trackerConfigurationMap = trackerConfig,
            enableGoalscorerLive = enableGoalscorerLive,
            betBuilderConfigurationModel = betBuilderConfigurationModel,
            marketCollectionIds = marketCollectionIds,
            mainSportMarkets = mainSportsMarkets,
            bannerData = tournamentBanner,
            betLockConfig = betLockConfig
        )
    }

    companion object
}
