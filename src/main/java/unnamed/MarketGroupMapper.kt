/*
 * Turns an event's markets into the list of MarketUiState entries an event screen shows, and
 * builds or refreshes the EventUiState that holds that list. buildEventMarketsState and
 * updateEventMarketsState keep displayed markets that pass the bet-builder or fixed-odds filter
 * and pass them to buildEventMarketItems. That function re-keys markets into groups, collects
 * goalscorer markets and may add a main-sport header. appendMarketGroups then walks each group,
 * builds a merged grid for football correct-score markets, and has buildMarketEntryItems turn each
 * group into one or more states. The result list is appended to in group order, so later groups
 * can see states already added, and it is finally sorted by display order and then by name.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Mutates and returns the same marketGroupList it is given, appending the states built for each
 * group in the map's iteration order.
 */
private fun appendMarketGroups(
    marketGroupList: MutableList<MarketUiState>,
    marketGroups: Map<String, List<MarketUiModel>>,
    resources: Resources,
    goalscorerModels: List<GoalscorerUiModel>,
    goalscorerGroupsToParse: List<MarketUiModel>,
    shouldGroupGoalscorerMarkets: Boolean,
    isMarketExcluded: (String) -> Boolean,
    eligibleIds: List<String>,
    selectedEvents: List<EventOutcome>,
    allMarketsAreEligible: Boolean,
    correctScoreMap: Map<String, Boolean?>,
    getCmsMarketName: (String) -> String?,
): MutableList<MarketUiState> {
    // Eligibility only decides whether a group is built at all: apart from the correct-score
    // branch, buildMarketEntryItems reads marketGroup.value or goalscorerGroupsToParse, not the
    // filtered list.
    marketGroups.forEach { marketGroup ->
        val filterMarkets =
            marketGroup.value.filter { eligibleIds.contains(it.id) }
        // With allMarketsAreEligible false and no eligible ids, every group yields an empty list
        // here and is skipped, so nothing is appended.
        val eligibleMarketList = if (allMarketsAreEligible) {
            marketGroup.value
        } else {
            filterMarkets
        }
        if (eligibleMarketList.isNotEmpty()) {
            // Correct score is detected on the eligible markets, but the football check below
            // scans every market of the group, including ineligible ones.
            val isCorrectScore = eligibleMarketList.any { it.subType == "CS" }
            val isFootball = marketGroup.value.any { market ->
                market.outcomes.any { outcome ->
                    outcome.eventOutcome.sportId == Sport.Football.sportId.toString()
                }
            }

            // Only football correct-score groups get a computed grid and a smart-selection flag of
            // false. Every other group passes null and a default CorrectScoreMarketState, which
            // leaves correctScoreMap or null to decide the flag later.
            val (correctScoreIsSmartSelected, csState) = if (isCorrectScore && isFootball) {
                false to buildCorrectScoreGrid(eligibleMarketList, selectedEvents)
            } else {
                null to CorrectScoreMarketState()
            }

            // When the state's markets are null, the eligible list is used unchanged.
            val finalMarkets = if (isCorrectScore) {
                csState.markets ?: eligibleMarketList
            } else {
                eligibleMarketList
            }

            // marketGroupList is also passed in so the goalscorer branch can skip a goalscorer
            // group that an earlier group in this loop already added.
            marketGroupList.addAll(
                buildMarketEntryItems(
                    marketGroup = marketGroup,
                    marketGroupList = marketGroupList,
                    eligibleMarketList = finalMarkets,
                    goalscorerGroupsToParse = goalscorerGroupsToParse,
                    goalscorerModels = goalscorerModels,
                    correctScoreIsSmartSelected = correctScoreIsSmartSelected,
                    correctScoreSmartUiModel = CorrectScoreSmartUiModel(
                        correctScoreDecreaseFlow = csState.decreaseEnabled,
                        correctScoreIncreaseFlow = csState.increaseEnabled
                    ),
                    currentOutcome = csState.currentOutcome,
                    resources = resources,
                    shouldGroupGoalscorerMarkets = shouldGroupGoalscorerMarkets,
                    isMarketExcluded = isMarketExcluded,
                    correctScoreMap = correctScoreMap,
                    getCmsMarketName = getCmsMarketName,
                )
            )
        }
    }
    return marketGroupList
}

/**
 * Merges the displayed outcomes of all markets in the group into one grid of rows (home win, draw,
 * away win), then picks the current score and which stepper directions are enabled.
 */
private fun buildCorrectScoreGrid(
    markets: List<MarketUiModel>,
    selectedEvents: List<EventOutcome>,
): CorrectScoreMarketState {
    val outcomes = markets.flatMap { it.outcomes }
    // Hidden outcomes are dropped before classification, so they never appear in the grid or
    // become the current outcome.
    val displayed = outcomes.filter { it.displayed.value }

    val homeWin = displayed.filter { it.homeScore > it.awayScore }
    val draw = displayed.filter { it.homeScore == it.awayScore }
    val awayWin = displayed.filter { it.homeScore < it.awayScore }
    val allOutcomes = interleaveOutcomes(homeWin, draw, awayWin)

    // The current outcome is the last grid entry that matches a selected event. Failing that, it
    // is the entry at the event's minimum home and away scores, and failing that, a new default
    // outcome. Example: with 2-1 selected it is 2-1; with nothing selected and minimums of 0-0 it
    // is 0-0.
    val defaultOutcome = allOutcomes.lastOrNull {
        selectedEvents.containsSameOutcome(it.eventOutcome)
    } ?: allOutcomes.firstOrNull {
        it.homeScore == it.eventOutcome.minHomeScore &&
                it.awayScore == it.eventOutcome.minAwayScore
    } ?: DefaultOutcomes.create()

    // awayOutcome is the neighbour one home goal higher with the same away score, and homeOutcome
    // is the neighbour one away goal higher; for a current 1-0 they are 2-0 and 1-1.
    val awayOutcome = allOutcomes.firstOrNull {
        it.awayScore == defaultOutcome.awayScore &&
                it.homeScore == defaultOutcome.homeScore + 1
    }
    val homeOutcome = allOutcomes.firstOrNull {
        it.homeScore == defaultOutcome.homeScore &&
                it.awayScore == defaultOutcome.awayScore + 1
    }

    // A side can be decreased only while its score is above the minimum from the current outcome's
    // event data; for a current 1-0 with a 0-0 minimum, HOME is true and AWAY is false.
    val decreaseEnabled = mapOf(
        StringManager.CorrectScoreKey.HOME to (defaultOutcome.homeScore > defaultOutcome.eventOutcome.minHomeScore),
        StringManager.CorrectScoreKey.AWAY to (defaultOutcome.awayScore > defaultOutcome.eventOutcome.minAwayScore),
    )
    // Both keys hold the same value: each is true only when both neighbours exist, so for a
    // current 1-0 either increase needs both 2-0 and 1-1 in the grid.
    val increaseEnabled = mapOf(
        StringManager.CorrectScoreKey.HOME to (awayOutcome != null && homeOutcome != null),
        StringManager.CorrectScoreKey.AWAY to !(awayOutcome == null || homeOutcome == null),
    )

    // Every market in the group is copied with the full merged outcome list, so each one shows the
    // whole grid rather than only its own outcomes.
    val interleavedMarkets = markets.map { market ->
        market.copy(outcomes = allOutcomes)
    }

    return CorrectScoreMarketState(
        markets = interleavedMarkets,
        currentOutcome = defaultOutcome,
        decreaseEnabled = decreaseEnabled,
        increaseEnabled = increaseEnabled,
    )
}

/**
 * Builds rows of three in home, draw, away order, padding shorter lists with new default outcomes
 * so positions stay aligned. Example: with home h1,h2, draw d1 and away a1,a2,a3 the result is h1
 * d1 a1, h2 pad a2, pad pad a3.
 */
private fun interleaveOutcomes(
    home: List<OutcomeUiModel>,
    draw: List<OutcomeUiModel>,
    away: List<OutcomeUiModel>,
): List<OutcomeUiModel> {
    val result = mutableListOf<OutcomeUiModel>()
    // If all three lists are empty, maxSize is 0 and the result is empty.
    val maxSize = maxOf(home.size, draw.size, away.size)
    for (i in 0 until maxSize) {
        result.add(home.getOrElse(i) { DefaultOutcomes.create() })
        result.add(draw.getOrElse(i) { DefaultOutcomes.create() })
        result.add(away.getOrElse(i) { DefaultOutcomes.create() })
    }
    return result
}

/**
 * Builds one header state over all the given markets, using the display order of the first market
 * and the CMS name of the group code (empty when that is null). An empty list yields a default
 * MarketUiState. This is the only builder here that passes isAvailable explicitly.
 */
private fun createGroupHeader(
    markets: List<MarketUiModel>,
    groupCode: String,
    getCmsMarketName: (String) -> String?,
): MarketUiState =
    markets.firstOrNull()?.let { marketUiModel ->
        MarketUiState(
            groupCodeAsId = mutableStateOf(groupCode),
            groupCodeAsName = mutableStateOf(getCmsMarketName(groupCode).orEmpty()),
            marketsFlow = mutableStateOf(markets),
            displayOrder = mutableIntStateOf(marketUiModel.displayOrder),
            isAvailable = true
        )
    } ?: MarketUiState()

/**
 * Returns the states for one group. That is a single goalscorer state, one state per correct-score
 * market, one combined state, or, for an excluded, empty or literal "null" key, one state per
 * market.
 */
private fun buildMarketEntryItems(
    marketGroup: Map.Entry<String, List<MarketUiModel>>,
    marketGroupList: List<MarketUiState>,
    eligibleMarketList: List<MarketUiModel>,
    goalscorerGroupsToParse: List<MarketUiModel>,
    goalscorerModels: List<GoalscorerUiModel>,
    correctScoreIsSmartSelected: Boolean?,
    correctScoreSmartUiModel: CorrectScoreSmartUiModel,
    currentOutcome: OutcomeUiModel?,
    resources: Resources,
    shouldGroupGoalscorerMarkets: Boolean,
    isMarketExcluded: (String) -> Boolean,
    correctScoreMap: Map<String, Boolean?>,
    getCmsMarketName: (String) -> String?
): List<MarketUiState> {
    val isExcluded = isMarketExcluded(marketGroup.key)
    // The literal string "null" is handled like a missing key, so such markets take the per-market
    // branch at the end.
    if (isExcluded.not() && marketGroup.key.isNotEmpty() && marketGroup.key != "null") {
        if (shouldGroupGoalscorerMarkets && isInPrimaryList(marketGroup.key)) {
            // Several primary group codes may map to one goalscorer group id. The none check below
            // means only the first such group in iteration order produces a state; later ones fall
            // through to the empty list.
            val goalscorerGroupMarket = GoalscorerMarketMapper.groupIdForCode(marketGroup.key)
            // A missing model falls back to a default GoalscorerUiModel, since
            // buildEventMarketItems keeps only models with non-empty collections.
            val goalscorerModel =
                GoalscorerMarketMapper.findGoalscorerModel(goalscorerModels, goalscorerGroupMarket)
                    ?: GoalscorerUiModel()
            if (marketGroupList.none { it.groupCodeAsId.value == goalscorerGroupMarket }) {
                return listOf(
                    MarketUiState(
                        groupCodeAsId = mutableStateOf(goalscorerModel.groupCode),
                        groupCodeAsName = mutableStateOf(goalscorerModel.groupName),
                        marketsFlow = mutableStateOf(
                            GoalscorerMarketMapper.filterMarketsByGroup(
                                goalscorerGroupsToParse,
                                marketGroup.key
                            )
                        ),
                        displayOrder = mutableIntStateOf(goalscorerModel.displayOrder),
                        correctScoreIsSmartSelected = mutableStateOf(correctScoreIsSmartSelected),
                        correctScoreSmartUiModel = mutableStateOf(correctScoreSmartUiModel),
                        currentOutcome = mutableStateOf(currentOutcome),
                        goalscorerModel = mutableStateOf(goalscorerModel),
                        groupDescription = mutableStateOf(
                            buildAnnotatedString {
                                // The description text is added only when the model has
                                // collections; otherwise the state carries an empty annotated
                                // string.
                                if (goalscorerModel.hasNonEmptyCollections()) {
                                    append(
                                        resources.getString(
                                            R.string.goalscorerGroupDescription
                                        )
                                    )
                                }
                            }
                        )
                    )
                )
            }
        } else {
            // The correct-score test looks at the raw group, while the states are built from
            // eligibleMarketList, which for football already carries the merged grid outcomes.
            return if (marketGroup.value.any { it.subType == "CS" }) {
                // Each market gets its own state, with its own group code and name, but all of
                // them share the full eligible list as markets. A choice stored in correctScoreMap
                // under that group code takes precedence over the computed flag.
                eligibleMarketList.renameMarketsWithDefaults().map { market ->
                    MarketUiState(
                        groupCodeAsId = mutableStateOf(market.groupCode),
                        groupCodeAsName = mutableStateOf(market.name),
                        marketsFlow = mutableStateOf(eligibleMarketList),
                        displayOrder = mutableIntStateOf(
                            eligibleMarketList.firstOrNull()?.displayOrder ?: 0
                        ),
                        correctScoreIsSmartSelected = mutableStateOf(
                            correctScoreMap.getOrDefault(market.groupCode, correctScoreIsSmartSelected)
                        ),
                        correctScoreSmartUiModel = mutableStateOf(correctScoreSmartUiModel),
                        currentOutcome = mutableStateOf(currentOutcome),
                        groupDescription = mutableStateOf(
                            buildGroupDescription(
                                market.originalGroupCode,
                                resources,
                                market
                            )
                        )
                    )
                }
            } else {
                // All markets of the group collapse into one state. Sorting with
                // GroupCodes.primaryOrder decides which market supplies the id, display order and
                // description.
                listOf(
                    marketGroup.value.sortedWith(GroupCodes.primaryOrder()).firstOrNull()?.let { firstMarket ->
                        MarketUiState(
                            groupCodeAsId = mutableStateOf(firstMarket.groupCode),
                            groupCodeAsName = mutableStateOf(
                                if (marketGroup.value.size <= 1) {
                                    // A one-market group keeps that market's original name; larger
                                    // groups use the CMS name, else a display form of the group
                                    // code. An empty group never gets here, because firstOrNull
                                    // then yields a default state.
                                    firstMarket.originalName
                                } else {
                                    getCmsMarketName(firstMarket.groupCode)
                                        ?: firstMarket.groupCode.toDisplayName()
                                }
                            ),
                            marketsFlow = mutableStateOf(
                                marketGroup.value.sortedWith(GroupCodes.primaryOrder())
                                    .formatPrecannedParlays()
                            ),
                            displayOrder = mutableIntStateOf(firstMarket.displayOrder),
                            correctScoreIsSmartSelected = mutableStateOf(correctScoreIsSmartSelected),
                            correctScoreSmartUiModel = mutableStateOf(correctScoreSmartUiModel),
                            currentOutcome = mutableStateOf(currentOutcome),
                            groupDescription = mutableStateOf(
                                buildGroupDescription(
                                    firstMarket.originalGroupCode,
                                    resources,
                                    firstMarket
                                )
                            )
                        )
                    } ?: MarketUiState()
                )
            }
        }
    } else {
        // Excluded or keyless groups are not merged: each market becomes its own state, named by
        // its raw group code and holding only itself.
        return marketGroup.value.renameMarketsWithDefaults()
            .sortedWith(GroupCodes.primaryOrder())
            .map { market ->
                MarketUiState(
                    groupCodeAsId = mutableStateOf(market.groupCode),
                    groupCodeAsName = mutableStateOf(market.groupCode),
                    marketsFlow = mutableStateOf(listOf(market)),
                    displayOrder = mutableIntStateOf(market.displayOrder),
                    correctScoreIsSmartSelected = mutableStateOf(correctScoreIsSmartSelected),
                    correctScoreSmartUiModel = mutableStateOf(correctScoreSmartUiModel),
                    currentOutcome = mutableStateOf(currentOutcome),
                    groupDescription = mutableStateOf(
                        buildGroupDescription(
                            market.originalGroupCode,
                            resources,
                            market
                        )
                    )
                )
            }
    }
    // Reached only from the goalscorer branch, when a state for the goalscorer group is already
    // present.
    return emptyList()
}

/**
 * Keeps markets with at least one outcome that has a price; a market with no outcomes is dropped.
 */
fun List<MarketUiModel>.filterMarketsWithDetails(): List<MarketUiModel> =
    filter { market -> market.outcomes.any { it.prices.isNotEmpty() } }

/**
 * Returns null for every group code except the fast-track and precanned-parlay codes.
 */
private fun buildGroupDescription(groupCode: String, resources: Resources, marketUiModel: MarketUiModel) =
    when (groupCode) {
        "BLDR_FAST_TRACK" -> {
            buildAnnotatedString {
                append(resources.getString(R.string.fastTrackDescription))
            }
        }

        "PRECANNED_PARLAYS" -> {
            buildAnnotatedString {
                append(AnnotatedString.fromHtml(resources.getString(R.string.precannedParlaysTitle)))
                // Each outcome name is read as a market name, a colon, then at least three
                // comma-separated values; "X:1,2,3" fills the item with X, 1, 2 and 3. A name
                // without a colon adds nothing, and fewer than three values throws an index error.
                marketUiModel.outcomes.forEachIndexed { index, outcome ->
                    outcome.name.split(":").let { split ->
                        val marketName = split[0]
                        split.getOrNull(1)?.split(",")?.let { infoList ->
                            append(
                                AnnotatedString.fromHtml(
                                    resources.getString(
                                        R.string.precannedParlaysItem,
                                        marketName,
                                        infoList[0],
                                        infoList[1],
                                        infoList[2]
                                    )
                                )
                            )
                        }
                    }
                    // The blank-line separator follows every outcome except the last, including
                    // outcomes that appended no item.
                    if (index != marketUiModel.outcomes.lastIndex) {
                        append("\n\n")
                    }
                }
            }
        }

        else -> null
    }

/**
 * Returns the receiver itself when there is no precanned-parlay market. Otherwise it maps to a new
 * list in which only those markets are copied, with each outcome's description set to the text
 * before the first colon of its name (the whole name when there is no colon).
 */
private fun List<MarketUiModel>.formatPrecannedParlays(): List<MarketUiModel> {
    return if (this.none { it.originalGroupCode == "PRECANNED_PARLAYS" }) {
        this
    } else {
        this.map { market ->
            if (market.originalGroupCode == "PRECANNED_PARLAYS") {
                market.copy(
                    outcomes = market.outcomes.map { outcome ->
                        outcome.copy(description = mutableStateOf(outcome.name.split(":")[0]))
                    }
                )
            } else market
        }
    }
}

/**
 * selectedCollection drives both the main-sport header and market eligibility, and correctScoreMap
 * carries smart-selection choices through to the correct-score states.
 */
fun List<MarketUiModel>.buildEventMarketItems(
    resources: Resources,
    isMarketExcluded: (String) -> Boolean,
    homeTeamName: String,
    awayTeamName: String,
    isLive: Boolean,
    shouldGroupGoalscorerForLive: Boolean,
    selectedCollection: List<EventCollection> = emptyList(),
    selectedEvents: List<EventOutcome> = emptyList(),
    mainSportMarkets: List<MainSportMarketConfigModel> = emptyList(),
    allMarketsAreEligible: Boolean = false,
    eventWithNoParticipants: Boolean = false,
    correctScoreMap: Map<String, Boolean?> = emptyMap(),
    getCmsMarketName: (String) -> String?,
): List<MarketUiState> {
    val marketGroupList = mutableListOf<MarketUiState>()
    val markets = toMutableList()
    // An empty selection leaves this empty, so unless allMarketsAreEligible is true,
    // appendMarketGroups skips every group.
    val eligibleIds = selectedCollection.flatMap { it.marketIds }

    // The sport is read only from the first outcome of the first market; a missing or non-numeric
    // id gives null.
    val sportId = firstOrNull()
        ?.outcomes?.firstOrNull()
        ?.eventOutcome?.sportId
        .orEmpty()
        .toIntOrNull()
    val mainSportCollectionIds =
        mainSportMarkets.find { it.sportId == sportId }?.collectionIds
    // The header is added only when one of the sport's configured main collections is selected,
    // and it goes into the result first. Only its primary markets are removed from the working
    // list; its non-primary markets are grouped again below.
    if (mainSportCollectionIds?.any { collection ->
            selectedCollection.map { it.id }.contains(collection)
        } == true) {
        val basketballMarkets =
            filter { it.hasBasketballMarket(sportId) }
        marketGroupList.add(
            createGroupHeader(
                markets = basketballMarkets,
                groupCode = getBasketballMainMarket(sportId),
                getCmsMarketName = getCmsMarketName
            )
        )
        val basketballPrimaryMarkets = basketballMarkets.filter { it.isPrimary.value }
        markets.removeAll(basketballPrimaryMarkets)
    }

    // Pre-match events always group goalscorer markets; live events do so only when the config
    // flag allows it.
    val shouldGroupGoalscorerMarkets = !isLive || shouldGroupGoalscorerForLive

    val goalscorerGroupsToParse = mutableListOf<MarketUiModel>()
    val marketsWithPrimaryOutcomes = markets.map { market ->
        val shouldGroup = shouldGroupGoalscorerMarkets && isInPrimaryList(market.groupCode)
        if (shouldGroup) {
            // The market is collected before its group code may be replaced below.
            goalscorerGroupsToParse.add(market)
        }
        // Secondary membership is tested on subType and primary membership on groupCode; either
        // one keeps the market's own group code.
        val groupCode = if (
            !isInSecondaryList(market.subType) &&
            !isInPrimaryList(market.groupCode)
        ) {
            // markets outside the primary and secondary lists are grouped by their name
            market.name
        } else {
            market.groupCode
        }
        // Outcomes are re-sorted with GroupCodes.outcomeOrder only for events missing a team,
        // fast-track markets and tertiary-list group codes; other markets keep their incoming
        // outcome order.
        if (eventWithNoParticipants || "BLDR_FAST_TRACK" == market.originalGroupCode || isInTertiaryList(market.originalGroupCode)) {
            market.copy(
                groupCode = groupCode,
                outcomes = market.outcomes.sortedWith(GroupCodes.outcomeOrder())
            )
        } else {
            market.copy(
                groupCode = groupCode
            )
        }
    }

    // Only models with non-empty collections are kept, so a goalscorer group whose model is
    // filtered out gets a default model later.
    val goalscorerModels = GoalscorerMarketMapper
        .buildGoalscorerModels(
            resources,
            goalscorerGroupsToParse,
            homeTeamName,
            awayTeamName,
            isLive,
            GroupCodes.goalscorerGroups()
        )
        .filter { it.hasNonEmptyCollections() }

    // groupBy keeps keys in first-appearance order, which fixes the order in which groups are
    // appended and so which duplicate goalscorer group wins.
    val marketGroups = marketsWithPrimaryOutcomes.groupBy { market -> market.groupCode }

    appendMarketGroups(
        marketGroupList = marketGroupList,
        marketGroups = marketGroups,
        resources = resources,
        goalscorerModels = goalscorerModels,
        goalscorerGroupsToParse = goalscorerGroupsToParse,
        shouldGroupGoalscorerMarkets = shouldGroupGoalscorerMarkets,
        isMarketExcluded = isMarketExcluded,
        eligibleIds = eligibleIds,
        selectedEvents = selectedEvents,
        allMarketsAreEligible = allMarketsAreEligible,
        correctScoreMap = correctScoreMap,
        getCmsMarketName = getCmsMarketName
    )

    // The sort is stable: ties on display order go to compareMarketNames, and names it reports
    // equal keep their append order.
    return marketGroupList.sortedWith(
        compareBy<MarketUiState> { it.displayOrder.value }
            .thenComparing(::compareMarketNames)
    )
}

// Compares the non-digit parts of the names first, then the numbers they contain.
private fun compareMarketNames(first: MarketUiState, second: MarketUiState): Int {
    // Digits are gathered wherever they occur, so "Over 2.5" yields 25 and "Over 10.5" yields 105;
    // with equal non-digit text "Over ." the first sorts before the second.
    val l1Number = first.groupCodeAsName.value.filter { it.isDigit() }
    val l2Number = second.groupCodeAsName.value.filter { it.isDigit() }
    val l1String = first.groupCodeAsName.value.filterNot { it.isDigit() }
    val l2String = second.groupCodeAsName.value.filterNot { it.isDigit() }
    // Text comparison is case-sensitive and decides the order before any number is looked at.
    val namesCompared = l1String.compareTo(l2String)
    // When either digit string is empty or too long for an Int, the names count as equal and the
    // stable sort keeps their order.
    return if (namesCompared != 0) namesCompared
    else l1Number.toIntOrNull()?.compareTo(l2Number.toIntOrNull() ?: return namesCompared)
        ?: namesCompared
}

/**
 * Builds a fresh EventUiState from an event. No collection is selected here, so
 * buildEventMarketItems gets no eligible ids and no correct-score choices.
 */
fun EventDto.buildEventMarketsState(
    resources: Resources,
    isMarketExcluded: (String) -> Boolean,
    followedEventIds: List<String>,
    priceBoostsList: List<PriceBoostsUiModel>,
    betBuilderToggleEnabled: Boolean,
    azMenuModelManager: MenuRepository,
    getCmsMarketName: (String) -> String?,
): EventUiState {
    val displayedMarkets = markets.value.filter { it.displayed.value }
    // The colored list behind markets2 keeps primary-list markets plus any market whose outcomes
    // are not all active, independent of the bet builder or fixed-odds filter below.
    val coloredMarkets = displayedMarkets
        .filter { market ->
            isInPrimaryList(market.groupCode) || !market.allOutcomesActive()
        }
        .colorMarkets(
            collections = collections.value,
            isMarketExcluded = isMarketExcluded,
            resources = resources,
            isBetBuilderToggleEnabled = betBuilderToggleEnabled
        ).toMutableList()
    // In bet builder mode only match-acca-eligible markets are used; otherwise only markets with
    // fixed odds.
    val visibleMarkets = if (betBuilderToggleEnabled) {
        displayedMarkets.filter { it.isMatchAccaEligible }
    } else {
        displayedMarkets.filter { it.fixedOddsAvailable }
    }
    // The built states are then reduced to those whose isAvailable flag is false.
    val marketItems = visibleMarkets.buildEventMarketItems(
        resources = resources,
        isMarketExcluded = isMarketExcluded,
        homeTeamName = homeTeam?.name.orEmpty(),
        awayTeamName = awayTeam?.name.orEmpty(),
        isLive = isLive,
        shouldGroupGoalscorerForLive = azMenuModelManager.assetsConfig.shouldGroupGoalscorerForLive,
        mainSportMarkets = azMenuModelManager.assetsConfig.mainSportMarkets,
        eventWithNoParticipants = hasMissingTeam,
        getCmsMarketName = getCmsMarketName
    ).filter { !it.isAvailable }
    // Ids that fail to parse become 0. startTime is split on commas: the first part is the date
    // and the second the time, both trimmed, so "A, B" gives "A" and "B", and a value without a
    // comma leaves time empty. Live events get the match tracker tab and the dark theme.
    return EventUiState(
        eventDetailsLoading = LoadState.Idle,
        event = this,
        markets = marketItems,
        unfilteredMarkets = displayedMarkets.toMutableList(),
        league = tournamentName,
        leagueName = tournamentNameWithRegion,
        sportId = sportId.toIntOrNull() ?: 0,
        regionId = regionId.toIntOrNull() ?: 0,
        competitionDrilldownTagId = competitionDrilldownTagId,
        tournamentId = tournamentId,
        homeTeam = homeTeam?.name.orEmpty(),
        teamHomeMascot = homeTeam?.participantName.orEmpty(),
        awayTeam = awayTeam?.name.orEmpty(),
        teamAwayMascot = awayTeam?.participantName.orEmpty(),
        statisticsAvailable = isStatisticsAvailable(this),
        azMenuEnabled = azMenuModelManager.assetsConfig.menu.azMenuEnabled,
        betBuilderToggleEnabled = betBuilderToggleEnabled,
        date = startTime.split(",").getOrElse(0) { "" }.trim(),
        time = startTime.split(",").getOrElse(1) { "" }.trim(),
        eventInfo = blurb,
        eventCollections = collections.value,
        markets2 = if (!betBuilderToggleEnabled) coloredMarkets.applyDefaultFilter(resources) else coloredMarkets,
        eventTabButtonsModel = TabButtonsModel(
            trackerTab = if (isLive) TrackerTab.MATCH_TRACKER else TrackerTab.NONE,
            isFollowedEvents = followedEventIds.contains(id),
            themeMode = if (isLive) ThemeMode.DARK
            else ThemeMode.LIGHT
        ),
        priceBoosts = priceBoostsList
    )
}

/**
 * Rebuilds markets, markets2 and unfilteredMarkets from a refreshed event, keeping every other
 * field of the current state, including the selected collection and team names.
 */
fun EventUiState.updateEventMarketsState(
    model: EventDto,
    azMenuModelManager: MenuRepository,
    resources: Resources,
    isMarketExcluded: (String) -> Boolean,
    getCmsMarketName: (String) -> String?,
): EventUiState {
    // Carries each group's non-null smart-selection choice over the rebuild, keyed by group id; if
    // two groups share an id, the later value is kept.
    val correctScoreMap = marketGroups
        .filter { it.correctScoreIsSmartSelected.value != null }
        .associate { it.groupCodeAsId.value to it.correctScoreIsSmartSelected.value }
    val displayedMarkets = model.markets.value.filter { it.displayed.value }
    val markets = displayedMarkets
        .filter { market ->
                isInPrimaryList(market.groupCode) || !market.allOutcomesActive()
        }
        .colorMarkets(
            collections = model.collections.value,
            isMarketExcluded = isMarketExcluded,
            resources = resources,
            isBetBuilderToggleEnabled = betBuilderToggleEnabled
        ).toMutableList()
    // Only the currently selected collection is passed on, so its market ids decide eligibility
    // and whether the main-sport header appears.
    val selectedCollection = eventCollections.filter { it.id == selectedMarketGroup.id }
    return copy(
        markets2 = if (!betBuilderToggleEnabled) markets.applyDefaultFilter(resources) else markets,
        unfilteredMarkets = displayedMarkets.toMutableList(),
        markets = displayedMarkets
            .let { marketsApplied ->
                if (betBuilderToggleEnabled) marketsApplied.filter { it.isMatchAccaEligible }
                else marketsApplied.filter { it.fixedOddsAvailable }
            }
            .filter {
                // In bet builder mode, live events drop markets whose group code is in the
                // configured primary codes, and pre-match events drop those in the secondary
                // codes; without bet builder nothing is removed here.
                if (betBuilderToggleEnabled) {
                    if (model.isLive) {
                        it.groupCode !in azMenuModelManager.assetsConfig.menu.collections.primaryGroupCodes
                    } else {
                        it.groupCode !in azMenuModelManager.assetsConfig.menu.collections.secondaryGroupCodes
                    }
                } else {
                    true
                }
            }
            .let { filteredMarkets ->
                filteredMarkets.buildEventMarketItems(
                    resources = resources,
                    isMarketExcluded = isMarketExcluded,
                    homeTeamName = homeTeam,
                    awayTeamName = awayTeam,
                    isLive = model.isLive,
                    shouldGroupGoalscorerForLive = azMenuModelManager.assetsConfig.shouldGroupGoalscorerForLive,
                    selectedCollection = selectedCollection,
                    mainSportMarkets = azMenuModelManager.assetsConfig.mainSportMarkets,
                    eventWithNoParticipants = model.hasMissingTeam,
                    correctScoreMap = correctScoreMap,
                    getCmsMarketName = getCmsMarketName
                ).filter { !it.isAvailable }
            }
    )
}
