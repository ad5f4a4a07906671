package unnamed

import android.content.res.Resources
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * The event page's markets: one group per group code, the chips of the event's market collections,
 * and the page's state from an event.
 */

private const val CORRECT_SCORE_SUB_TYPE = "CS"

/**
 * Groups the markets by group code. Unless [allMarketsAreEligible], only the markets of [collections]
 * go in; excluded group codes never do. Correct-score groups start with the outcome already in the
 * slip, else the first one.
 */
fun List<MarketUiModel>.toMarketGroupList(
    resources: Resources,
    isMarketExcluded: (String) -> Boolean,
    homeName: String,
    awayName: String,
    isLive: Boolean,
    remoteConfig: Boolean,
    collections: List<EventCollection> = emptyList(),
    selectedOutcomes: List<EventOutcome> = emptyList(),
    config: List<MainSportMarketConfigModel> = emptyList(),
    allMarketsAreEligible: Boolean = false,
    hasOpenMarket: Boolean = false,
    cmsTranslations: (String) -> String?,
): List<MarketGroup> {
    val eligibleIds = collections.flatMap { it.marketIds }.toSet()
    val sportId = firstOrNull()?.outcomes?.firstOrNull()?.eventOutcome?.sportId?.toIntOrNull()
    val mainCollectionIds = config.firstOrNull { it.sportId == sportId }?.collectionIds.orEmpty()
    val isMainSportCollection = collections.any { it.id in mainCollectionIds }
    return filter { (allMarketsAreEligible || it.id in eligibleIds) && !isMarketExcluded(it.groupCode) }
        .groupBy { it.groupCode }
        .map { (groupCode, markets) ->
            val outcomes = markets.flatMap { it.outcomes }
            val isCorrectScore = markets.any { it.subType == CORRECT_SCORE_SUB_TYPE }
            val selected = outcomes.lastOrNull { outcome -> selectedOutcomes.any { it.id == outcome.id } }
            MarketGroup(
                groupCodeAsName = mutableStateOf(cmsTranslations(groupCode) ?: markets.first().name),
                groupCodeAsId = mutableStateOf(groupCode),
                displayOrder = mutableIntStateOf(markets.minOf { it.displayOrder }),
                markets = mutableStateOf(markets),
                correctScoreIsSmartSelected = mutableStateOf(if (isCorrectScore) false else null),
                currentSelectedOutcome = mutableStateOf(selected ?: outcomes.firstOrNull() ?: defaultOutcomeUiModel()),
                isMainSportMarket = isMainSportCollection,
            )
        }
        .sortedWith(compareBy<MarketGroup> { it.displayOrder.value }.thenBy { it.groupCodeAsName.value })
}

/**
 * One chip a market collection, counting the collection's markets that the event offers (in bet
 * builder mode, all of them, bet-builder-only ones included) and that are not excluded.
 */
fun buildMarketGroupChips(
    markets: List<MarketUiModel>,
    collections: List<EventCollection>,
    isMarketExcluded: (String) -> Boolean,
    resources: Resources,
    isBetBuilder: Boolean,
): List<ChipModel> {
    val offered = markets.filter { !isMarketExcluded(it.groupCode) && (isBetBuilder || it.isFixedPriceAvailable) }
    return collections.map { collection ->
        val count = offered.count { it.id in collection.marketIds }
        ChipModel(id = collection.id, name = collection.name, count = count.toString(), order = collection.displayOrder)
    }
}

/** A chip whose collection holds none of the event's markets. */
fun isEmptyChip(chip: ChipModel): Boolean = chip.count == null || chip.count == "0"

/** The chip a page opens on: the default collection's, else the first that holds markets. */
fun defaultChip(chips: List<ChipModel>): ChipModel =
    chips.firstOrNull { it.id == ListCategory.DEFAULT.id }
        ?: chips.firstOrNull { !isEmptyChip(it) }
        ?: chips.firstOrNull()
        ?: ChipModel()

/** Drops the empty chips and orders the rest; [withFavorites] puts the favourites chip first. */
fun sortChips(chips: MutableList<ChipModel>, resources: Resources, withFavorites: Boolean): List<ChipModel> {
    val sorted = chips.filter { !isEmptyChip(it) }.sortedBy { it.order }
    return if (withFavorites) {
        listOf(ChipModel(id = ListCategory.FAVORITE.id, name = resources.getString(R.string.favorite_markets_chip))) + sorted
    } else {
        sorted
    }
}

/** The event page's state for [event]: its teams, times, markets, collections and chips, follow and boosts. */
fun mapEventUiState(
    event: EventUiModel,
    resources: Resources,
    isMarketExcluded: (String) -> Boolean,
    followedEventIds: List<String>,
    priceBoosts: List<PriceBoostsUiModel>,
    betBuilderToggleEnabled: Boolean,
    azMenuModelManager: MenuRepository,
    getCmsMarketName: (String) -> String?,
): EventUiState {
    val displayedMarkets = event.markets.value.filter { it.isMarketDisplayed.value }
    val collections = event.collections.value
    val betBuilder = azMenuModelManager.assetsConfig.betBuilderConfigurationModel
    val chips = sortChips(
        buildMarketGroupChips(displayedMarkets, collections, isMarketExcluded, resources, betBuilderToggleEnabled).toMutableList(),
        resources,
        false,
    )
    return EventUiState(
        loadingState = LoadingState.Idle,
        eventUiModel = event,
        markets = displayedMarkets,
        competition = event.tournamentName,
        competitionWithRegion = event.tournamentNameWithRegion,
        sportId = event.sportId.toIntOrNull() ?: 0,
        sportDrilldownTagId = event.sportDrilldownTagId.toIntOrNull() ?: 0,
        competitionDrilldownTagId = event.competitionDrilldownTagId,
        tournamentId = event.tournamentId,
        homeTeamName = event.homeTeam?.name.orEmpty(),
        homeParticipantName = event.homeTeam?.participantName.orEmpty(),
        awayTeamName = event.awayTeam?.name.orEmpty(),
        awayParticipantName = event.awayTeam?.participantName.orEmpty(),
        eligibleForBetBuilder = displayedMarkets.any { it.isMatchAccaEligible() } && (!event.live || betBuilder.enableBetBuilderInPlay),
        enableBetBuilderOdds = betBuilder.enableBetBuilderOdds,
        betBuilderToggleEnabled = betBuilderToggleEnabled,
        startDay = event.startTime.split(",").getOrElse(0) { "" }.trim(),
        startTime = event.startTime.split(",").getOrElse(1) { "" }.trim(),
        blurb = event.blurb,
        marketGroupsCollection = collections,
        marketGroupsChips = chips,
        tabButtonsModel = TabButtonsModel(
            selectedTab = if (event.live) TrackerTab.MATCH_TRACKER else TrackerTab.NONE,
            isAlertVisible = true,
            isAlertOn = followedEventIds.contains(event.id),
        ),
        priceBoostsList = priceBoosts,
    )
}
