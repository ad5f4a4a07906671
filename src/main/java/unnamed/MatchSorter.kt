package unnamed

import kotlinx.collections.immutable.toPersistentList

/**
 * The last key puts outright entries before match entries when all earlier keys tie.
 */
private val homeComparator = compareBy<PriceBoostsUiModel> { it.marketDisplayOrder }
    .thenBy { it.outcome.displayOrder }
    .thenBy { it.parseBoostedPrice }
    .thenBy { !it.isOutright }

private val eventComparator = compareBy<PriceBoostsUiModel> { it.marketDisplayOrder }
    .thenBy { it.outcome.displayOrder }
    .thenBy { it.parseBoostedPrice }

/**
 * A null boostPercent sorts after every real percent in this descending order.
 */
private val tournamentComparator = compareByDescending<PriceBoostsUiModel> { it.boostPercent }
    .thenBy { it.parseBoostedPrice }
    .thenBy { it.marketDisplayOrder }

/**
 * The else branch covers TOURNAMENT and any other tab.
 */
private fun List<PriceBoostsUiModel>.sortMatches(sorting: NavTab): List<PriceBoostsUiModel> =
    when (sorting) {
        // Home: by market display order, then outcome display order, then boosted price,
        // then the outright flag.
        NavTab.HOME -> sortedWith(homeComparator)
        // Event: the highest boost (highest boostPercent) floats to the top, then the
        // rest ordered by market + outcome displayOrder.
        NavTab.EVENT -> {
            // A null boostPercent counts as 0.0, and on ties the first item wins.
            val hero = maxByOrNull { it.boostPercent ?: 0.0 }
            // Every element equal to the hero is dropped, not just one.
            val rest = filterNot { it == hero }.sortedWith(eventComparator)
            // hero is null only for an empty list, which stays empty.
            if (hero != null) listOf(hero) + rest else sortedWith(eventComparator)
        }
        // Tournament: boost desc then price asc then market display order.
        else -> sortedWith(tournamentComparator)
    }

// Builds the boosted matches of a single event and sorts them for [sorting].
private fun EventUiModel.buildMatches(sorting: NavTab): List<PriceBoostsUiModel> {
    // Events without a boosted market add nothing to any list.
    if (!hasBoostedMarket) return emptyList()

    // Boosted outcomes of each boosted market, sorted by their first decimal price (lowest first).
    val matches = markets.value
        .filter { it.hasBoostedPrices }
        .flatMap { market ->
            market.outcomes
                .filter { it.boosted }
                .sortedBy { it.prices.firstOrNull()?.decimal?.value?.toDoubleOrNull() ?: 0.0 }
                .map { market to it }
        }

    // The "LP_BASE" price is the original and "LP" the boosted one; a missing price goes to
    // parseAmount as null.
    return matches.map { (market, outcome) ->
        PriceBoostsUiModel(
            id = outcome.id,
            eventId = id,
            tournamentId = tournamentId,
            tournamentNameWithRegion = tournamentNameWithRegion,
            sportId = sportId,
            sportName = sportName,
            outcome = outcome,
            selectionName = outcome.description.value,
            marketName = market.name,
            eventName = name,
            originalPrice = outcome.prices.firstOrNull { it.priceType == "LP_BASE" }?.decimal?.value.orEmpty(),
            boostedPrice = outcome.prices.firstOrNull { it.priceType == "LP" }?.decimal?.value.orEmpty(),
            isOutright = sortCode != "MTCH",
            isLive = live,
            marketDisplayOrder = market.displayOrder
        )
    }.sortMatches(sorting)
}

/**
 * Sorting happens inside each event only; events keep their list order.
 */
fun List<EventUiModel>.sortAllMatches(sorting: NavTab): ListSlice<PriceBoostsUiModel> =
    flatMap { it.buildMatches(sorting) }.toPersistentList()

// One section per event (ordered by sortOrder); sections without matches are dropped.
fun List<EventUiModel>.groupByHeader(
    headerMapper: (EventUiModel) -> String,
    expandedMapper: (Int, EventUiModel) -> Boolean
): ListSlice<ExpandableSectionUiModel> =
    sortedBy { it.displayOrder }
        .mapIndexed { index, event ->
            ExpandableSectionUiModel(
                title = event.id,
                subtitle = headerMapper(event),
                isOutright = event.sortCode != "MTCH",
                isExpanded = expandedMapper(index, event),
                items = event.buildMatches(NavTab.TOURNAMENT).toPersistentList()
            )
        }
        .filter { it.items.isNotEmpty() }
        .toPersistentList()
