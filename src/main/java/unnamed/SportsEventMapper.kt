/*
 * Converts an events API response into domain models: competition chips, and a SportModel of
 * mapped events plus a shared list of market groups. mapEventsResponse builds the market groups
 * once from the markets of all events, or from a given list of group codes. It then passes each
 * event through mapEvent, which builds the teams, live clock, markets with outcomes and prices,
 * collections and commentary. buildMarkets aligns each event's markets to the group list, so that
 * events line up market by market. Translations come from the translation store, and the draw
 * label and fallback group name come from domain resources.
 */
package unnamed

import gr.dorberen.network_service.model.events.Event
import gr.dorberen.network_service.model.events.EventApiCollection
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.events.Fact
import gr.dorberen.network_service.model.events.Market as ApiMarket
import gr.dorberen.network_service.model.events.Outcome
import gr.dorberen.network_service.model.events.Participant
import gr.dorberen.network_service.model.events.Period
import gr.dorberen.network_service.model.events.Price
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Keeps no state of its own between calls; every method works only on its arguments and the three
 * injected lookups.
 */
class SportsEventMapper(
    private val allSportNodes: AllSportNodes,
    private val domainResources: DomainResources,
    private val cmsManager: SportsTranslationStore,
) {

    /**
     * Builds at most one chip per sport id. distinctBy keeps the first event seen for each id, and
     * the stable sort then orders the chips by category display order. For example, events A
     * (order 2), B (order 1) and A (order 5) give chips B(1) and A(2). A null data or events list
     * gives an empty list.
     */
    fun listCompetitions(eventsApiResponse: EventsApiResponse): List<ChipModel> {
        return eventsApiResponse.data?.events
            ?.mapNotNull { remoteEvent ->
                val rawSportTypeId = remoteEvent.sportId
                val rawSportName = remoteEvent.category?.name
                val displayOrder = remoteEvent.category?.displayOrder

                // An event missing any one of the three values yields no chip, even if another
                // event of the same sport has them.
                if (rawSportTypeId != null && rawSportName != null && displayOrder != null) {
                    ChipModel(
                        id = rawSportTypeId,
                        name = rawSportName,
                        order = displayOrder,
                    )
                } else {
                    null
                }
            }
            ?.distinctBy { it.id }
            ?.sortedWith(CompetitionIdComparator())
            ?: emptyList()
    }

    /**
     * marketsIncludedList fixes the group list. ignoreDisplayOrder keeps the response order of
     * events. ignoreTotalMarkets gives mapEvent no groups, so each event keeps its own markets,
     * but the returned model still lists the groups. The last two flags pass through to
     * buildMarkets. A response without events gives a default SportModel().
     */
    fun mapEventsResponse(
        eventsApiResponse: EventsApiResponse,
        lang: String,
        marketsIncludedList: List<String> = emptyList(),
        ignoreDisplayOrder: Boolean = false,
        ignoreTotalMarkets: Boolean = false,
        mapMarketsByGroupCode: Boolean = true,
        sortMarketsByDisplayOrder: Boolean = true,
    ): SportModel {
        val events = eventsApiResponse.data?.events
        val sportModel = if (events != null) {
            // The groups are built before any sorting and from all events, so every event is
            // matched against the same indexed list.
            val sportMarketsssss = buildSportMarkets(events, marketsIncludedList)

            var eventModels = events.asSequence()
            if (!ignoreDisplayOrder) {
                // The sequence sort is stable, so events with an equal type display order keep
                // their response order.
                eventModels = eventModels.sortedWith(SportIdComparator())
            }

            val events3 = eventModels.map { remoteEvent ->
                mapEvent(
                    remoteEvent,
                    lang,
                    if (ignoreTotalMarkets) emptyList() else sportMarketsssss,
                    mapMarketsByGroupCode,
                    sortMarketsByDisplayOrder,
                )
            }.mapNotNull { it }.toList()
            // The fallback group is added only to the returned group list, after the events are
            // mapped, so no event gets a market or placeholder for it.
            val fallback = createFallbackGroup(domainResources.getString(DomainStrings.fallbackMarketGroupName))
            SportModel(events3, sportMarketsssss + fallback)
        } else {
            null
        }
        return sportModel ?: SportModel()
    }

    /**
     * Returns the market groups shared by all events: either one per requested group code, or one
     * per distinct group code found in the events.
     */
    private fun buildSportMarkets(
        events: List<Event>,
        marketsIncludedList: List<String>,
    ): List<Market> {
        // Flattens the markets of all events, drops null entries, sorts them by display order, and
        // keeps the first market per group code. The lowest display order therefore represents
        // each group. Markets with a null group code collapse into a single entry.
        val uniqueMarkets = events.asSequence()
            .flatMap { it.markets ?: emptyList() }
            .mapNotNull { it }
            .sortedWith(MarketIdComparator())
            .distinctBy { it.groupCode }

        // In this mode the list order is the group order. A listed code yields a group even if no
        // event has it, and a code listed twice yields two groups.
        if (marketsIncludedList.isNotEmpty()) {
            // Materialised once, because the lazy sequence would otherwise redo the flatten and
            // sort for every group code looked up below.
            val markets = uniqueMarkets.toList()
            return marketsIncludedList.mapIndexed { index, groupCode ->
                val translatedGroupCode = cmsManager.getTranslation(groupCode)
                // The group name is the translation if there is one; otherwise it is the name of
                // the first market with that code; otherwise it is empty. The group code becomes
                // the translation or the raw code, while originalGroupCode always keeps the raw
                // code.
                val groupName = translatedGroupCode
                    ?: markets.firstOrNull { groupCode == it.groupCode }?.name.orEmpty()
                createMarketGroup(
                    "$index",
                    groupName,
                    translatedGroupCode ?: groupCode,
                    groupCode,
                    false,
                    false,
                )
            }
        }

        // Ids are the index as text ("0", "1", ...), the same scheme buildMarkets uses for
        // placeholders.
        return uniqueMarkets
            .mapIndexed { index, market ->
                val translatedName = market.groupCode?.let { cmsManager.getTranslation(it) }
                createMarketGroup(
                    "$index",
                    translatedName ?: market.name.orEmpty(),
                    translatedName ?: market.groupCode.orEmpty(),
                    market.groupCode.orEmpty(),
                    market.hasBoostedOutcome ?: false,
                    market.fixedOddsAvailable ?: false,
                )
            }
            .toList()
    }

    /**
     * A group is a Market with no outcomes, display order 0, empty subType and templateMarketId,
     * and not suspended. A null hasBoostedOutcome becomes false.
     */
    private fun createMarketGroup(
        id: String,
        name: String,
        groupCode: String,
        originalGroupCode: String,
        hasBoostedOutcome: Boolean?,
        fixedOddsAvailable: Boolean,
    ) = Market(
        id = id,
        displayOrder = 0,
        name = name,
        outcomes = emptyList(),
        subType = "",
        templateMarketId = "",
        groupCode = groupCode,
        originalGroupCode = originalGroupCode,
        suspended = false,
        hasBoostedOutcome = hasBoostedOutcome ?: false,
        fixedOddsAvailable = fixedOddsAvailable,
    )

    /**
     * Its id "-11" cannot clash with the index ids above, which are never negative.
     */
    private fun createFallbackGroup(name: String) = createMarketGroup("-11", name, name, name, false, false)

    // Facts of the latest game of the latest set.
    private fun Event.currentGameFacts(): List<Fact>? {
        // Newest-first by startTime: the latest GAME period (the API's periods are flat).
        return commentary?.periods?.asSequence()
            ?.sortedWith(PeriodStartComparator())
            ?.firstOrNull { it.type == "GAME" }
            ?.facts
            ?.toList()
    }

    /**
     * Maps each team in response order, and mapEvent takes index 0 as home and 1 as away. Scores
     * are filled only while the event is live. The card and corner counts are 0 when the event is
     * not live.
     */
    private fun buildTeams(event: Event): List<ParticipantSource> {
        return event.teams?.map { remoteTeam ->
            val liveNow = event.liveNow == true
            // The commentary participant of the team: the one with the team's side as role.
            val participant = event.commentary?.participants?.firstOrNull { it.roleCode == remoteTeam.side || it.role == remoteTeam.side }
            // Only commentary-level facts are used here. Without a matching participant the list
            // is empty, so the score is null and every count is 0.
            val teamFacts = event.commentary?.facts?.filter { fact -> participant != null && participant.id == fact.participantId } ?: emptyList()

            val liveScoreModel = if (liveNow) {
                val score = teamFacts.firstOrNull { it.type == "SCORE" }?.value
                // Used only as a presence check: the value must be a SCORE fact of any
                // participant, and at least one SET period must exist. setScore then repeats the
                // team's overall score. Tennis with SET periods and a team score "1" gives
                // setScore "1"; an event with no SET periods gives null.
                val setScoreValue = event.commentary?.facts?.firstOrNull { fact ->
                    fact.type == "SCORE" && event.commentary?.periods?.firstOrNull { it.type == "SET" } != null
                }?.value
                val setScore = if (setScoreValue != null) score else null
                // Takes the newest SET period, because periods without a start time sort last. It
                // then reads this team's SCORE fact in that period.
                val currentSetScore = event.commentary?.periods
                    ?.sortedWith(PeriodStartComparatorSet())
                    ?.firstOrNull { it.type == "SET" }
                    ?.facts
                    ?.firstOrNull { fact -> fact.type == "SCORE" && participant?.id == fact.participantId }
                    ?.value
                // Takes the team's DISPLAY_SCORE from the newest GAME period and passes it through
                // ScoreKeys.formatGameScore.
                val displayScore = event.currentGameFacts()
                    ?.firstOrNull { fact -> fact.type == "DISPLAY_SCORE" && participant?.id == fact.participantId }
                    ?.value
                    ?.let { ScoreKeys.formatGameScore(it) }
                TeamScore(score, setScore, currentSetScore, displayScore)
            } else {
                null
            }

            // Reads the first fact of the given type as a whole number. A missing or non-numeric
            // value, or an event that is not live, gives 0.
            fun count(type: String) = if (liveNow) teamFacts.firstOrNull { it.type == type }?.value?.toIntOrNull() ?: 0 else 0
            // Not gated on liveNow: the team serves when the newest game has a SERVE fact whose
            // value equals the team's side, e.g. "HOME".
            val isServing = event.currentGameFacts()?.any { fact -> fact.type == "SERVE" && fact.value == remoteTeam.side } == true

            // Only a side of exactly "AWAY" gives CorrectScoreKey.AWAY. Any other side, including
            // null, counts as HOME. The id falls back to the participant's id, then to empty.
            ParticipantSource(
                id = remoteTeam.id ?: participant?.id ?: "",
                name = remoteTeam.name.orEmpty(),
                scoreKey = if (remoteTeam.side == CorrectScoreKey.AWAY.name) CorrectScoreKey.AWAY else CorrectScoreKey.HOME,
                redCards = count("RED_CARDS"),
                yellowCards = count("YELLOW_CARDS"),
                yellowRedCards = count("YELLOW_RED_CARDS"),
                corners = count("CORNERS"),
                score = liveScoreModel,
                isServing = isServing,
                participantName = participant?.name ?: "",
                periodScoreMap = event.buildParticipantScores(participant?.id ?: ""),
            )
        } ?: emptyList()
    }

    /**
     * Returns null unless liveNow is true. set and game are the counts of SET and GAME periods, as
     * text, and are null when a count is zero. For example, 2 SET and 7 GAME periods give set "2"
     * and game "7".
     */
    private fun buildLiveScore(event: Event): ClockInfo? {
        if (event.liveNow != true) return null
        val clock = event.commentary?.clock
        // Picks the newest period of any type by comparing start-time strings. A period without a
        // start time counts as "" and loses to any period that has one.
        val latestPeriod = event.commentary?.periods?.maxByOrNull { it.startTime ?: "" }
        return ClockInfo(
            offset = clock?.offset,
            set = event.commentary?.periods?.count { it.type == "SET" }?.takeIf { it > 0 }?.toString(),
            game = event.commentary?.periods?.count { it.type == "GAME" }?.takeIf { it > 0 }?.toString(),
            points = computeCurrentPoint(event),
            type = GameType2.entries.firstOrNull { it.name == latestPeriod?.type } ?: GameType2.UNKNOWN,
            state = EventStatus.entries.firstOrNull { it.name.equals(clock?.state, ignoreCase = true) } ?: EventStatus.unknown,
            lastUpdate = clock?.lastUpdate,
            id = clock?.id,
            setBased = event.commentary?.periods?.any { it.type == "SET" } == true,
        )
    }

    /**
     * A missing display order becomes Int.MAX_VALUE, so those collections sort last. The stable
     * sort runs before distinctBy, so for each id the entry with the lowest display order is kept.
     * Null ids become "" and merge into one.
     */
    private fun buildCollections(collections: List<EventApiCollection>?): List<EventCollection> {
        return collections?.asSequence()
            ?.map {
                EventCollection(
                    it.id ?: "",
                    it.name ?: "",
                    it.marketCount ?: 0,
                    it.displayOrder ?: Int.MAX_VALUE,
                    it.marketIds ?: emptyList(),
                )
            }
            ?.sortedWith(CollectionIdComparator())
            ?.distinctBy { it.id }
            ?.toList()
            ?: emptyList()
    }

    private fun buildMarkets(
        apiMarkets: List<ApiMarket?>?,
        eventExternalId: String?,
        eventId: String?,
        sportId: String?,
        sportMarkets: List<Market>,
        mapMarketsByGroupCode: Boolean,
        sortMarketsByDisplayOrder: Boolean,
        homeTeamName: String?,
        awayTeamName: String?,
        draw: String,
        eventCategoryId: String?,
        eventSuspended: Boolean,
    ): List<Market2> {
        // The sort always runs, but takeIf drops its result when the flag is off, falling back to
        // response order. A null list becomes empty.
        val sortedMarketsss = apiMarkets?.sortedWith(MarketDisplayComparator())
            ?.takeIf { sortMarketsByDisplayOrder }
            ?: apiMarkets
            ?: emptyList()

        // suspended is true only for status exactly "SUSPENDED", and displayed defaults to true
        // when missing. The handicap reaches the outcomes as text, or "" when absent.
        fun toMarket(market: ApiMarket) = Market2(
            id = market.id ?: "",
            displayOrder = market.displayOrder ?: 0,
            originalName = market.name,
            name = market.name ?: "",
            originalGroupCode = market.groupCode ?: "",
            groupCode = market.groupCode ?: "",
            subType = market.subType ?: "",
            flags = market.flags?.filterNotNull() ?: emptyList(),
            hasBoostedOutcome = market.hasBoostedOutcome ?: false,
            preMatchEligible = market.rcpAvailable ?: false,
            liveEligible = market.rcpBetInRun ?: false,
            fixedOddsAvailable = market.fixedOddsAvailable ?: false,
            displayed = market.displayed ?: true,
            suspended = market.status == "SUSPENDED",
            outcomes = buildOutcomes(
                market.outcomes?.filterNotNull(),
                market.handicapValue?.toString() ?: "",
                eventId,
                sportId,
                eventExternalId,
                market,
                homeTeamName,
                draw,
                awayTeamName,
                eventCategoryId,
                eventSuspended,
            ),
            handicapValue = market.handicapValue,
            startDate = "",
        )

        // With groups present the result has exactly one market per group, in group order.
        // Event markets that match no group are dropped, and a group with no matching market gets
        // a placeholder whose id is its index and whose outcomes are empty.
        if (sportMarkets.isNotEmpty()) {
            // When an event has several markets in one group, the first one in the order above
            // wins. Matching by code compares the group's raw code (originalGroupCode) with the
            // market's group code. Matching by name compares the group's possibly translated name
            // with the market's name. So a group translated to "Goals" from "OU" finds markets
            // coded "OU" by code, but only markets named "Goals" by name.
            return sportMarkets.mapIndexed { index, marketGroup ->
                val matchingMarket = if (mapMarketsByGroupCode) {
                    sortedMarketsss.firstOrNull { marketGroup.originalGroupCode() == it?.groupCode }
                } else {
                    sortedMarketsss.firstOrNull { marketGroup.name() == it?.name }
                }
                if (matchingMarket != null) {
                    toMarket(matchingMarket)
                } else {
                    Market2(
                        "$index", 0, marketGroup.name(), marketGroup.name(), marketGroup.originalGroupCode(),
                        marketGroup.groupCode(), "", emptyList(), false, false, false, false, true, false, emptyList(), null, "",
                    )
                }
            }
        }

        // Without groups, every non-null market of the event is mapped, in the order chosen above.
        return sortedMarketsss.mapNotNull { market -> market?.let { toMarket(it) } }
    }

    /**
     * Each outcome yields an EventOutcome carrying event, market and suspension context. That
     * EventOutcome is wrapped in a MarketOutcome, and both hold the same price list. A null
     * outcome list gives an empty result.
     */
    private fun buildOutcomes(
        apiOutcomes: List<Outcome>?,
        handicapValue: String,
        eventId: String?,
        sportId: String?,
        externalId: String?,
        market: ApiMarket,
        homeTeamName: String?,
        draw: String?,
        awayTeamName: String?,
        eventCategoryId: String?,
        eventSuspended: Boolean,
    ): List<MarketOutcome> {
        val outcomeModels = ArrayList<MarketOutcome>()
        if (apiOutcomes != null) {
            for (apiOutcome in apiOutcomes) {
                // Built once per outcome and shared, so both objects see prices in the same
                // display order.
                val roundPrices = buildPrices(apiOutcome.prices)
                val eventOutcome = EventOutcome(
                    id = apiOutcome.id ?: "",
                    eventId = eventId ?: "",
                    eventExternalId = externalId ?: "",
                    sportId = sportId ?: "",
                    displayOrder = apiOutcome.displayOrder ?: 0,
                    name = apiOutcome.name ?: "",
                    description = buildOutcomeName(
                        outcomeName = apiOutcome.name,
                        apiPrices = apiOutcome.prices,
                        groupCode = market.groupCode,
                        homeTeamName = homeTeamName,
                        drawGroupName = draw,
                        awayTeamName = awayTeamName,
                        subType = apiOutcome.subType,
                        handicap = handicapValue,
                    ),
                    prices = roundPrices,
                    handicapValue = handicapValue,
                    type = apiOutcome.type ?: "",
                    subType = apiOutcome.subType ?: "",
                    homeScore = apiOutcome.outComeScore?.home ?: -1,
                    awayScore = apiOutcome.outComeScore?.away ?: -1,
                    eventSuspended = eventSuspended,
                    marketSuspended = market.status == "SUSPENDED",
                    outcomeSuspended = apiOutcome.status == "SUSPENDED",
                    marketNonDisplayed = market.displayed == false,
                    outcomeNonDisplayed = apiOutcome.displayed == false,
                    marketName = market.name ?: "",
                    marketId = market.id ?: "",
                    categoryId = eventCategoryId,
                    boosted = apiOutcome.boosted ?: false,
                    runnerNumber = apiOutcome.runnerNumber,
                    groupCode = market.groupCode ?: "",
                )
                outcomeModels.add(
                    MarketOutcome(
                        id = apiOutcome.id ?: "",
                        displayOrder = apiOutcome.displayOrder ?: 0,
                        name = apiOutcome.name ?: "",
                        boosted = apiOutcome.boosted ?: false,
                        subType = apiOutcome.subType,
                        isSuspended = apiOutcome.status == "SUSPENDED",
                        displayed = apiOutcome.displayed ?: true,
                        place = apiOutcome.runnerNumber?.toString() ?: "",
                        homeScore = apiOutcome.outComeScore?.home ?: -1,
                        awayScore = apiOutcome.outComeScore?.away ?: -1,
                        prices = roundPrices,
                        eventOutcome = eventOutcome,
                    ),
                )
            }
        }
        // The stable sort keeps response order for equal display orders; a missing display order
        // counts as 0.
        return outcomeModels.sortedWith(OutcomeOrderComparator())
    }

    /**
     * Missing numeric fields become 0, text fields become "", and place becomes false. The result
     * is sorted by display order, and a null input gives an empty list.
     */
    private fun buildPrices(apiPrices: List<Price>?): List<gr.dorberen.sportsbook.domain.model.reusable.Price> {
        return apiPrices?.asSequence()
            ?.map {
                gr.dorberen.sportsbook.domain.model.reusable.Price(
                    decimal = it.decimal.formatPrice(),
                    denominator = it.denominator ?: 0,
                    numerator = it.numerator ?: 0L,
                    displayOrder = it.displayOrder ?: 0,
                    handicapHigh = it.handicapHigh ?: "",
                    handicapLow = it.handicapLow ?: "",
                    handicapSortRef = it.handicapSortRef ?: "",
                    place = it.place ?: false,
                    priceType = it.priceType ?: "",
                )
            }
            ?.sortedWith(PriceOrderComparator())
            ?.toList()
            ?: emptyList()
    }

    /**
     * Returns null only for a null event. Each missing field falls back to an empty string, zero,
     * false or a list default, so the model is always complete.
     */
    fun mapEvent(
        apiEvent: Event?,
        lang: String,
        sportMarkets: List<Market> = emptyList(),
        mapMarketsByGroupCode: Boolean = true,
        sortMarketsByDisplayOrder: Boolean = true,
    ): DomainEventModel? {
        if (apiEvent == null) return null
        val sId = apiEvent.category?.name ?: ""
        // The sport id comes first from the sport-node lookup by category name. If that finds
        // nothing, it falls back to the event's sportId, then sportDrilldownTagId, then "".
        val eventSportTypeId = allSportNodes.sportIdFor(sId) ?: apiEvent.sportId ?: apiEvent.sportDrilldownTagId ?: ""

        val eventTeams = buildTeams(apiEvent)
        val homeTeam = eventTeams.getOrNull(0)
        val awayTeam = eventTeams.getOrNull(1)

        // externalId is the id from the first external entry whose provider is in
        // BetConstants.dataProviders.
        val sportEventIds = apiEvent.externalIds
            ?.firstOrNull { it.provider in BetConstants.dataProviders }
            ?.id ?: ""
        val drawName = domainResources.getString(DomainStrings.draw)
        val suspended = apiEvent.status == "SUSPENDED"

        val markets = buildMarkets(
            apiEvent.markets,
            sportEventIds,
            apiEvent.id,
            eventSportTypeId,
            sportMarkets,
            mapMarketsByGroupCode,
            sortMarketsByDisplayOrder,
            homeTeam?.name,
            awayTeam?.name,
            drawName,
            apiEvent.category?.id,
            suspended,
        )
        // A non-empty id here also sets hasPerformLiveStreaming below, even without a "Perform"
        // media provider.
        val oddsStream = apiEvent.externalIds?.firstOrNull { it.provider == "stats.stream" }?.id ?: ""
        // The type display order arrives as text. A missing or non-numeric value becomes
        // Int.MAX_VALUE, which is used for both typeDisplayOrder and tournamentDisplayOrder.
        val eventTypeDisplayOrder = apiEvent.type?.displayOrder?.toIntOrNull() ?: Int.MAX_VALUE
        // When parsing fails, startTimestamp stays null.
        val startDate = apiEvent.startTime.parseDateOrNull(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, lang, true)
        val formattedStartTime = apiEvent.startTime.convertDateFormat(
            DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
            DateFormatPattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN,
            lang,
            true,
        ) ?: ""
        val hasVideo = apiEvent.mediaProviders?.any { it.mediaType == "VIDEO" } ?: false
        val hasPerform = apiEvent.mediaProviders?.any { it.name == "Perform" } == true || oddsStream.isNotEmpty()
        val hasImage = apiEvent.mediaProviders?.any { it.name == "Img" } ?: false
        val runners = apiEvent.race?.runners?.map { Runner2(it.name, it.raceDetails?.number) }
        // Read from commentary-level facts; a missing or non-numeric MAX_SETS value gives 0.
        val maxSets = apiEvent.commentary?.facts
            ?.firstOrNull { it.type == "MAX_SETS" }
            ?.value
            ?.toIntOrNull() ?: 0
        val tournamentName = apiEvent.type?.name ?: ""
        val region = apiEvent.eventClass?.name ?: ""

        // markets and initialMarkets receive the same list. An event without commentary gets an
        // empty CommentaryData. marketCount prefers marketCount over marketCounts.total.
        return DomainEventModel(
            id = apiEvent.id ?: "",
            competitionDrilldownTagId = apiEvent.competitionDrilldownTagId ?: "",
            name = apiEvent.name ?: "",
            active = apiEvent.active ?: false,
            blurb = apiEvent.blurb ?: "",
            sportId = eventSportTypeId,
            sportName = sId,
            sportDisplayOrder = apiEvent.category?.displayOrder ?: 0,
            categoryId = apiEvent.category?.id ?: "",
            eventClassName = region,
            typeName = tournamentName,
            typeId = apiEvent.type?.id ?: "",
            typeDisplayOrder = eventTypeDisplayOrder,
            startTimestamp = startDate?.time,
            started = apiEvent.started ?: false,
            liveNow = apiEvent.liveNow ?: false,
            suspended = suspended,
            markets = markets,
            teams = eventTeams,
            neutralGround = apiEvent.neutralVenue == true,
            marketCount = apiEvent.marketCount ?: apiEvent.marketCounts?.total ?: 0,
            commentaryData = buildCommentary(apiEvent) ?: CommentaryData(null, null, null, null, null, emptyMap()),
            collections = buildCollections(apiEvent.collections),
            sortCode = apiEvent.sortCode ?: "",
            externalId = sportEventIds,
            performStreamId = oddsStream,
            displayOrder = apiEvent.displayOrder ?: 0,
            retailCode = apiEvent.retailCode ?: "",
            meeting = Meeting(apiEvent.meeting?.id ?: "", apiEvent.meeting?.code ?: "", apiEvent.meeting?.number ?: 0),
            hasBoostedMarket = apiEvent.hasBoostedMarket ?: false,
            displayed = apiEvent.displayed ?: true,
            clock = buildLiveScore(apiEvent),
            liveRcpBettingAvailable = apiEvent.liveRcpBettingAvailable ?: false,
            initialMarkets = markets,
            startTime = formattedStartTime,
            startTimeIndication = startDate.getRelativeDay(),
            showTournamentName = false,
            tournamentId = apiEvent.type?.id ?: "",
            tournamentName = tournamentName,
            tournamentDisplayOrder = eventTypeDisplayOrder,
            hasLiveStreaming = hasVideo,
            hasPerformLiveStreaming = hasPerform,
            hasImgLiveStreaming = hasImage,
            startTimeDate = apiEvent.startTime ?: "",
            regionDrilldownTagId = apiEvent.regionDrilldownTagId ?: "",
            region = region,
            serverStartTime = apiEvent.startTime,
            sportDrilldownTagId = apiEvent.sportDrilldownTagId ?: "",
            tournamentNameWithRegion = apiEvent.title ?: "",
            runners = runners,
            maxSets = maxSets,
        )
    }

    // Team names in the outcome name are replaced by 1, 2 and X for the listed group codes.
    private fun buildOutcomeName(
        outcomeName: String?,
        apiPrices: List<Price>?,
        groupCode: String?,
        homeTeamName: String?,
        drawGroupName: String?,
        awayTeamName: String?,
        subType: String?,
        handicap: String,
    ): String {
        // For these group codes, a missing home name, away name or draw label nulls the name, and
        // the result becomes "". So an event with fewer than two teams gets empty descriptions for
        // these markets. Example: home "Lions", away "Bears", draw "Draw" turns "Lions or Draw"
        // into "1 or X".
        val containsDoublePricesName = groupCode in BetConstants.marketTypes

        if (containsDoublePricesName) {
            // A subType other than "1", "2" or "3" falls through to the name replacement below.
            if (groupCode == "DOUBLE_CHANCE" && subType != null) {
                when (subType) {
                    "1" -> return "1X"
                    "2" -> return "X2"
                    "3" -> return "12"
                }
            }

            var currentName = outcomeName
            currentName = if (homeTeamName != null) {
                if (currentName != null && currentName.contains(homeTeamName, ignoreCase = true)) {
                    currentName.replace(homeTeamName, "1", true)
                } else {
                    currentName
                }
            } else {
                null
            }
            currentName = if (awayTeamName != null) {
                if (currentName != null && currentName.contains(awayTeamName, ignoreCase = true)) {
                    currentName.replace(awayTeamName, "2", true)
                } else {
                    currentName
                }
            } else {
                null
            }
            val result = if (drawGroupName != null) {
                if (currentName != null && currentName.contains(drawGroupName, ignoreCase = true)) {
                    currentName.replace(drawGroupName, "X", true)
                } else {
                    currentName
                }
            } else {
                null
            }
            return result ?: ""
        }

        // All other markets take their handicaps from the first price only.
        val handicapLow = apiPrices?.firstOrNull()?.handicapLow
        val handicapHigh = apiPrices?.firstOrNull()?.handicapHigh

        // This branch also covers both values being null. With name "Over" and both values "2.5"
        // the result is "Over 2.5". With both null and the market handicap "1.5" it is "Over 1.5".
        if (handicapLow == handicapHigh) {
            if (!handicapLow.isNullOrEmpty()) {
                return "$outcomeName $handicapLow"
            }
            if (handicap.isNotEmpty()) {
                return "$outcomeName $handicap"
            }
            return outcomeName ?: ""
        }

        // Differing values give "name high, low", e.g. "Home 1, 1.5"; when only one is present the
        // result is "Home 1.5".
        var betSplitAsName = outcomeName
        if (!handicapHigh.isNullOrEmpty()) {
            betSplitAsName = "$betSplitAsName $handicapHigh"
        }
        if (!handicapLow.isNullOrEmpty()) {
            betSplitAsName = if (!handicapHigh.isNullOrEmpty()) {
                "$betSplitAsName, $handicapLow"
            } else {
                "$betSplitAsName $handicapLow"
            }
        }
        return betSplitAsName ?: ""
    }

    class CompetitionIdComparator : Comparator<ChipModel> {
        override fun compare(o1: ChipModel, o2: ChipModel): Int {
            // compareValues puts a null order before any value, here and in the comparators below.
            return compareValues(o1.order, o2.order)
        }
    }

    class PriceOrderComparator : Comparator<gr.dorberen.sportsbook.domain.model.reusable.Price> {
        override fun compare(
            o1: gr.dorberen.sportsbook.domain.model.reusable.Price,
            o2: gr.dorberen.sportsbook.domain.model.reusable.Price,
        ): Int {
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }

    class OutcomeOrderComparator : Comparator<MarketOutcome> {
        override fun compare(o1: MarketOutcome, o2: MarketOutcome): Int {
            val o1DisplayOrder = o1.displayOrder
            val o2DisplayOrder = o2.displayOrder

            return compareValues(o1DisplayOrder, o2DisplayOrder)
        }
    }

    class CollectionIdComparator : Comparator<EventCollection> {
        override fun compare(o1: EventCollection, o2: EventCollection): Int {
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }

    // Orders by display order, then markets tagged "PRI" first.
    class MarketDisplayComparator : Comparator<ApiMarket?> {
        /**
         * Display order decides first. On a tie, a market whose flags contain "PRI" comes first,
         * because false sorts before true. A null market or null flags list gives false too, so it
         * ties with "PRI" markets. With equal order 3, flags ["PRI"] sorts before ["X"].
         */
        override fun compare(o1: ApiMarket?, o2: ApiMarket?): Int {
            val displayOrderComparison = compareValues(o1?.displayOrder, o2?.displayOrder)
            if (displayOrderComparison != 0) {
                return displayOrderComparison
            }
            return compareValues(o1?.flags?.contains("PRI") == false, o2?.flags?.contains("PRI") == false)
        }
    }

    class SportIdComparator : Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int {
            // The type display order is text, so compareValues orders it as text: "10" sorts
            // before "9".
            val league1 = o1.type?.displayOrder
            val league2 = o2.type?.displayOrder

            return compareValues(league1, league2)
        }
    }

    class MarketIdComparator : Comparator<ApiMarket> {
        override fun compare(o1: ApiMarket, o2: ApiMarket): Int {
            val marketId1 = o1.displayOrder
            val marketId2 = o2.displayOrder

            return compareValues(marketId1, marketId2)
        }
    }

    /**
     * Newest first, by comparing start-time strings in reverse. Periods without a start time sort
     * last. The text order matches time order only when every string has the same fixed-width
     * format.
     */
    class PeriodStartComparator : Comparator<Period> {
        override fun compare(o1: Period, o2: Period): Int {
            val start1 = o1.startTime
            val start2 = o2.startTime

            return compareValues(start2, start1)
        }
    }

    /**
     * Same newest-first ordering, used to find the latest SET period.
     */
    class PeriodStartComparatorSet : Comparator<Period> {
        override fun compare(o1: Period, o2: Period): Int {
            val start1 = o1.startTime
            val start2 = o2.startTime

            return compareValues(start2, start1)
        }
    }

    /**
     * Returns null when there is no commentary; mapEvent then substitutes an empty CommentaryData.
     */
    private fun buildCommentary(event: Event): CommentaryData? {
        val commentary = event.commentary ?: return null
        return CommentaryData(
            commentary.id,
            commentary.participants?.map { it.toCommentaryParticipant() },
            commentary.clock?.toPeriodState(),
            buildFacts(commentary.facts),
            buildPeriods(commentary.periods),
            buildPeriodScores(commentary.periods),
        )
    }

    /**
     * Unlike buildTeams, the default here is AWAY: only a roleCode or role of "HOME" gives HOME.
     */
    private fun Participant.toCommentaryParticipant(): CommentaryParticipant =
        CommentaryParticipant(id, name, false, if (roleCode == "HOME" || role == "HOME") CorrectScoreKey.HOME else CorrectScoreKey.AWAY)

    private fun buildFacts(facts: List<Fact>?): List<FactSource> {
        return facts?.map { fact ->
            FactSource(fact.id, fact.type, fact.value, fact.participantId)
        } ?: emptyList()
    }

    // A period's key: its type and number, e.g. "SET_2".
    private fun periodKey(period: Period): String = listOfNotNull(period.type, period.periodIndex?.toString()).joinToString("_")

    /**
     * Builds a flat map keyed by period key, "_" and fact type, e.g. "SET_2_SCORE". Facts sharing
     * a key, such as both participants' SCORE in one period, overwrite each other, so only the
     * last value remains. The LinkedHashMap keeps the periods' order.
     */
    private fun buildPeriodScores(periods: List<Period>?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (periods != null) {
            for (period in periods) {
                val key = periodKey(period)
                val facts = period.facts
                if (facts != null) {
                    for (fact in facts) {
                        map[key + "_" + (fact.type ?: "")] = fact.value ?: ""
                    }
                }
            }
        }
        return map
    }

    /**
     * Maps each period key to the participant's first fact in that period, whatever the fact type,
     * e.g. {"SET_1": "6"}. Periods with the same key keep the last one. Entries with an empty key
     * or score are dropped.
     */
    private fun Event.buildParticipantScores(participantId: String): Map<String, String> {
        val periods = commentary?.periods ?: return emptyMap()
        return periods.associate { period ->
            val key = periodKey(period)
            val score = period.facts?.firstOrNull { it.participantId == participantId }?.value ?: ""
            key to score
        }.filter { (key, score) -> key.isNotEmpty() && score.isNotEmpty() }
    }

    /**
     * Copies each period with its clock state and facts; the last list is always empty.
     */
    private fun buildPeriods(periods: List<Period>?): List<DomainPeriod> {
        return periods?.map { period ->
            DomainPeriod(
                period.id,
                period.type,
                period.startTime,
                period.periodIndex,
                period.order,
                period.clock?.toPeriodState(),
                buildFacts(period.facts),
                emptyList(),
            )
        } ?: emptyList()
    }

    // Sum of the SCORE facts of all sets, plus one.
    private fun computeCurrentPoint(event: Event): String {
        // Example: SET facts scoring "6", "4" and "3" give "14". Non-numeric values count as 0,
        // and an event without commentary gives "1".
        return event.commentary?.periods?.asSequence()
            ?.filter { period -> "SET" == period.type }
            ?.mapNotNull { it.facts }
            ?.flatten()
            ?.filter { fact -> "SCORE" == fact.type }
            ?.sumOf { it.value?.toIntOrNull() ?: 0 }
            ?.plus(1)
            ?.toString()
            ?: "1"
    }
}
