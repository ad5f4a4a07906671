package unnamed

import gr.dorberen.network_service.model.events.Event
import gr.dorberen.network_service.model.events.EventApiCollection
import gr.dorberen.network_service.model.events.EventsApiResponse
import gr.dorberen.network_service.model.events.Fact
import gr.dorberen.network_service.model.events.Market
import gr.dorberen.network_service.model.events.Outcome
import gr.dorberen.network_service.model.events.Participant
import gr.dorberen.network_service.model.events.Period
import gr.dorberen.network_service.model.events.Price
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

class SportsEventMapper(
    private val allSportNodes: AllSportNodes,
    private val domainResources: DomainResources,
    private val cmsManager: CmsManager,
) {

    fun listCompetitions(eventsApiResponse: EventsApiResponse): List<ChipModel> {
        // Events lacking sport id, category name or category display order are skipped. The first
        // event per sport id wins, and the result is then ordered by display order.
        return eventsApiResponse.data?.events
            ?.mapNotNull { remoteEvent ->
                val rawSportTypeId = remoteEvent.sportId
                val rawSportName = remoteEvent.category?.name
                val displayOrder = remoteEvent.category?.displayOrder

                if (rawSportTypeId != null && rawSportName != null && displayOrder != null) {
                    ChipModel(
                        id = rawSportTypeId,
                        title = rawSportName,
                        displayOrder = displayOrder,
                    )
                } else {
                    null
                }
            }
            ?.distinctBy { it.id }
            ?.sortedWith(CompetitionIdComparator())
            ?: emptyList()
    }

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
            val sportMarketsssss = buildSportMarkets(events, marketsIncludedList)

            var eventModels = events.asSequence()
            if (!ignoreDisplayOrder) {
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
            val fallback = createFallbackGroup(domainResources.getString(DomainStrings.fallbackMarketGroupName))
            // The fallback group is appended only to the returned group list; events are mapped
            // against the list without it.
            SportModel(events3, appendItem(sportMarketsssss, fallback))
        } else {
            null
        }
        // A response without data yields an empty SportModel instead of null.
        return sportModel.orDefault(SportModel())
    }

    private fun buildSportMarkets(
        events: List<Event>,
        marketsIncludedList: List<String>,
    ): List<MarketGroup> {
        // Sorting before distinctBy makes the lowest-displayOrder market of each group code supply
        // the group's name and flags. All markets with a null groupCode collapse into a single
        // group.
        val uniqueMarkets = events.asSequence()
            .flatMap { it.markets ?: emptyList() }
            .mapNotNull { it }
            .sortedWith(MarketIdComparator())
            .distinctBy { it.groupCode }

        // With an explicit list, the groups follow the list order and their ids are list indexes.
        // The name is the CMS title, else the first market's name with that code, else empty.
        // Boost and fixed-odds flags are always false here.
        if (marketsIncludedList.isNotEmpty()) {
            val markets = uniqueMarkets.toList()
            return marketsIncludedList.mapIndexed { index, groupCode ->
                val translatedGroupCode = cmsManager.getMarketTitle(groupCode)
                val groupName = translatedGroupCode
                    ?: markets.firstOrNull { groupCode == it.groupCode }?.name.orEmpty()
                createMarketGroup(
                    "$index",
                    groupName,
                    translatedGroupCode ?: groupCode.toGroupCode(),
                    groupCode,
                    false,
                    false,
                )
            }
        }

        return uniqueMarkets
            .mapIndexed { index, market ->
                val translatedName = cmsManager.getMarketTitle(market.groupCode)
                createMarketGroup(
                    "$index",
                    translatedName ?: market.name.orEmpty(),
                    translatedName ?: market.groupCode?.toGroupCode().orEmpty(),
                    market.groupCode.orEmpty(),
                    market.hasBoostedOutcome ?: false,
                    market.fixedOddsAvailable ?: false,
                )
            }
            .toList()
    }

    private fun createMarketGroup(
        id: String,
        name: String,
        groupCode: String,
        originalGroupCode: String,
        hasBoostedOutcome: Boolean?,
        fixedOddsAvailable: Boolean,
    ) = MarketGroup(
        id,
        0,
        name = name,
        markets = emptyList(),
        iconUrl = "",
        description = "",
        groupCode = groupCode,
        originalGroupCode = originalGroupCode,
        isSelected = false,
        canDisplayBoost = hasBoostedOutcome ?: false,
        fixedOddsAvailable = fixedOddsAvailable,
    )

    /**
     * The id "-11" keeps this group apart from the index-based ids of the other groups, and its
     * group codes equal its display name.
     */
    private fun createFallbackGroup(name: String) = MarketGroup(
        "-11",
        0,
        name = name,
        markets = emptyList(),
        iconUrl = "",
        description = "",
        groupCode = name,
        originalGroupCode = name,
        isSelected = false,
        canDisplayBoost = false,
        fixedOddsAvailable = false,
    )

    // Facts of the latest game of the latest set.
    private fun Event.currentGameFacts(): List<Fact>? {
        // Both sorts are newest-first by startTime, so this takes the latest SET and then the
        // latest GAME inside it. It returns null when either is missing.
        return commentary?.periods?.asSequence()
            ?.sortedWith(PeriodStartComparator())
            ?.firstOrNull { it.type == "SET" }
            ?.periods
            ?.sortedWith(PeriodStartComparatorSet())
            ?.firstOrNull { it.type == "GAME" }
            ?.facts
            ?.toList()
    }

    private fun buildTeams(event: Event): List<TeamModel> {
        return event.teams?.map { remoteTeam ->
            val liveNow = event.liveNow == true
            val teamFacts = event.commentary?.facts?.filter { fact ->
                event.commentary?.participants?.firstOrNull {
                    // A team's facts are those whose participantId belongs to the commentary
                    // participant that has the same role as the team.
                    it.roleCode == remoteTeam.role && it.id == fact.participantId
                } != null
            } ?: emptyList()
            val participant = event.commentary?.participants?.firstOrNull { it.roleCode == remoteTeam.role }
            // Any role other than HOME is treated as AWAY.
            val type = if (remoteTeam.role == "HOME") CorrectScoreKey.HOME else CorrectScoreKey.AWAY

            val liveScoreModel = if (liveNow) {
                val score = teamFacts.firstOrNull { it.type == "SCORE" }?.value
                val setScoreValue = event.commentary?.facts?.firstOrNull { fact ->
                    fact.type == "SCORE" && event.commentary?.periods?.firstOrNull { it.type == "SET" } != null
                }?.value
                val setScore = if (setScoreValue != null) score else null
                // The latest SET by start time provides this team's SCORE fact for the current
                // set.
                val currentSetScore = event.commentary?.periods
                    ?.sortedWith(PeriodStartComparatorSet())
                    ?.firstOrNull { it.type == "SET" }
                    ?.facts
                    ?.firstOrNull { fact ->
                        fact.type == "SCORE" && event.commentary?.participants?.firstOrNull {
                            it.roleCode == remoteTeam.role && it.id == fact.participantId
                        } != null
                    }
                    ?.value
                val displayScore = event.currentGameFacts()
                    ?.firstOrNull { fact ->
                        fact.type == "DISPLAY_SCORE" && event.commentary?.participants?.firstOrNull {
                            it.roleCode == remoteTeam.role && it.id == fact.participantId
                        } != null
                    }
                    ?.value
                    ?.let { formatDisplayScore(it) }
                TeamScoreModel(score, setScore, currentSetScore, displayScore)
            } else {
                null
            }

            val redCards = if (liveNow) {
                // Card and corner counts are 0 when the event is not live or the value is missing
                // or not an integer.
                teamFacts.firstOrNull { it.type == "RED_CARDS" }?.value?.toIntOrNull() ?: 0
            } else {
                0
            }
            val yellowCards = if (liveNow) {
                teamFacts.firstOrNull { it.type == "YELLOW_CARDS" }?.value?.toIntOrNull() ?: 0
            } else {
                0
            }
            val yellowRedCards = if (liveNow) {
                teamFacts.firstOrNull { it.type == "YELLOW_RED_CARDS" }?.value?.toIntOrNull() ?: 0
            } else {
                0
            }
            val corners = if (liveNow) {
                teamFacts.firstOrNull { it.type == "CORNERS" }?.value?.toIntOrNull() ?: 0
            } else {
                0
            }
            val isServing = event.currentGameFacts()?.firstOrNull { fact ->
                fact.type == "SERVE" && event.commentary?.participants?.firstOrNull {
                    // Serving is decided by a SERVE fact in the latest game whose value equals
                    // this team's role code; the participant id is not checked.
                    it.roleCode == remoteTeam.role && it.roleCode == fact.value
                } != null
            } != null

            TeamModel(
                participant?.id ?: "",
                remoteTeam.name.orEmpty(),
                type,
                redCards,
                yellowCards,
                yellowRedCards,
                corners,
                liveScoreModel,
                isServing,
                participant?.name ?: "",
                event.buildParticipantScores(participant?.id ?: ""),
            )
        } ?: emptyList()
    }

    private fun buildLiveScore(event: Event, eventSportTypeId: String): LiveScoreModel? {
        if (event.liveNow != true) return null
        // Sport "11" reads the event-level clock; every other sport reads the clock of the period
        // with the greatest startTime, compared as text.
        val newSport = eventSportTypeId == "11"
        val latestPeriod = event.commentary?.periods?.maxByOrNull { it.startTime ?: "" }
        val clock = if (newSport) {
            event.commentary?.clock
        } else {
            latestPeriod?.clock
        }
        val time = parseStatus(clock?.status)

        val remaining = if (time != EventStatus.running) {
            clock?.seconds
        } else if (clock != null) {
            // A running clock adds what elapsedSeconds returns for the clock timestamp; for
            // example, 600 seconds with 15 elapsed gives 615. A stopped clock reports its seconds
            // as they are.
            clock.seconds?.let { seconds -> seconds + (clock.timestamp?.let { elapsedSeconds(it) } ?: 0) }
        } else {
            null
        }

        return LiveScoreModel(
            clock = remaining,
            periodNumber = latestPeriod?.number?.toString(),
            currentPoint = computeCurrentPoint(event),
            periodType = periodTypeOf(latestPeriod?.type),
            status = time,
            periodTimestamp = latestPeriod?.clock?.timestamp,
            periodName = clock?.period,
        )
    }

    private fun buildCollections(collections: List<EventApiCollection>?): List<Collection> {
        return collections?.asSequence()
            ?.map {
                Collection(
                    it.id ?: "",
                    it.type ?: "",
                    it.count ?: 0,
                    it.displayOrder ?: Int.MAX_VALUE,
                    it.items ?: emptyList(),
                )
            }
            ?.sortedWith(CollectionIdComparator())
            ?.distinctBy { it.id }
            ?.toList()
            ?: emptyList()
    }

    private fun buildMarkets(
        apiMarkets: List<Market?>?,
        eventExternalId: String?,
        eventId: String?,
        sportId: String?,
        sportMarkets: List<MarketGroup>,
        mapMarketsByGroupCode: Boolean,
        sortMarketsByDisplayOrder: Boolean,
        homeTeamName: String?,
        awayTeamName: String?,
        draw: String,
        eventCategoryId: String?,
        sortOutcomesWithPrice: Boolean,
    ): List<MarketModel> {
        // The sorted list is thrown away when sortMarketsByDisplayOrder is false, so the API order
        // is kept; a null market list becomes empty.
        val sortedMarketsss = apiMarkets?.sortedWith(MarketDisplayComparator())
            ?.takeIf { sortMarketsByDisplayOrder }
            ?: apiMarkets
            ?: emptyList()

        // With groups present the result has exactly one MarketModel per group, in group order.
        // Event markets that match no group are dropped, and a group with no matching market gets
        // a placeholder whose id is its index and whose outcomes are empty.
        if (sportMarkets.isNotEmpty()) {
            return sportMarkets.mapIndexed { index, marketGroup ->
                val matchingMarket = if (mapMarketsByGroupCode) {
                    // The first match after the display sort wins, so when several markets share a
                    // group code, only the one with the lowest displayOrder is shown.
                    sortedMarketsss.firstOrNull { marketGroup.groupCode == it?.groupCode }
                } else {
                    sortedMarketsss.firstOrNull { marketGroup.name == it?.name }
                }

                if (matchingMarket != null) {
                    var outcomes = matchingMarket.outcomes
                    if (sortOutcomesWithPrice) {
                        outcomes = outcomes?.sortedWith(outcomesWithPriceComparator())
                    }
                    MarketModel(
                        matchingMarket.id ?: "",
                        matchingMarket.name ?: "",
                        matchingMarket.name ?: "",
                        buildOutcomes(
                            outcomes,
                            matchingMarket.handicap?.toString() ?: "",
                            eventId,
                            sportId,
                            eventExternalId,
                            matchingMarket.id ?: "",
                            matchingMarket.name ?: "",
                            matchingMarket.groupCode,
                            homeTeamName,
                            draw,
                            awayTeamName,
                            eventCategoryId,
                        ),
                        matchingMarket.filter ?: "",
                        matchingMarket.orderName ?: "",
                        matchingMarket.displayOrder ?: 0,
                        matchingMarket.groupCode ?: "",
                        matchingMarket.groupCode ?: "",
                        matchingMarket.uniqueBet ?: false,
                        matchingMarket.fixedOddsMatrix ?: false,
                        matchingMarket.fixedOddsAvailable ?: false,
                        matchingMarket.tags ?: emptyList(),
                        matchingMarket.status == "SUSPENDED",
                        matchingMarket.handicap,
                        matchingMarket.hasBoostedOutcome ?: false,
                        matchingMarket.marketVariablesRequired,
                        matchingMarket.hasCashout ?: false,
                        "",
                    )
                } else {
                    MarketModel(
                        "$index",
                        marketGroup.name,
                        marketGroup.name,
                        emptyList(),
                        "",
                        "",
                        0,
                        marketGroup.groupCode,
                        marketGroup.groupCode,
                        false,
                        false,
                        false,
                        emptyList(),
                        false,
                        0.0,
                        false,
                        emptyList(),
                        false,
                        "",
                    )
                }
            }
        }

        return sortedMarketsss.map { market ->
            MarketModel(
                market?.id ?: "",
                market?.name ?: "",
                market?.name ?: "",
                buildOutcomes(
                    market?.outcomes,
                    market?.handicap?.toString() ?: "",
                    eventId,
                    sportId,
                    eventExternalId,
                    market?.id ?: "",
                    market?.name ?: "",
                    market?.groupCode,
                    homeTeamName,
                    draw,
                    awayTeamName,
                    eventCategoryId,
                ),
                market?.filter ?: "",
                market?.orderName ?: "",
                market?.displayOrder ?: 0,
                market?.groupCode ?: "",
                market?.groupCode ?: "",
                market?.uniqueBet ?: false,
                market?.fixedOddsMatrix ?: false,
                market?.fixedOddsAvailable ?: false,
                market?.tags ?: emptyList(),
                market?.status == "SUSPENDED",
                market?.handicap,
                market?.hasBoostedOutcome ?: false,
                market?.marketVariablesRequired ?: emptyList(),
                market?.hasCashout ?: false,
                "",
            )
        }
    }

    private fun buildOutcomes(
        apiOutcomes: List<Outcome>?,
        handicapValue: String,
        eventId: String?,
        sportId: String?,
        externalId: String?,
        marketId: String?,
        marketName: String?,
        groupCode: String?,
        homeTeamName: String?,
        draw: String?,
        awayTeamName: String?,
        eventCategoryId: String?,
    ): List<OutcomeModel> {
        val outcomeModels = ArrayList<OutcomeModel>()
        if (apiOutcomes != null) {
            for (apiOutcome in apiOutcomes) {
                val roundPrices = buildPrices(apiOutcome.prices, apiOutcome.type?.toHandicapSortRef())
                val eventOutcome = EventOutcome(
                    apiOutcome.id ?: "",
                    eventId ?: "",
                    externalId ?: "",
                    sportId ?: "",
                    apiOutcome.displayOrder ?: 0,
                    apiOutcome.name ?: "",
                    buildOutcomeName(
                        outcomeName = apiOutcome.name,
                        apiPrices = apiOutcome.prices,
                        groupCode = groupCode,
                        homeTeamName = homeTeamName,
                        drawGroupName = draw,
                        awayTeamName = awayTeamName,
                        subType = apiOutcome.subType,
                        handicap = handicapValue,
                    ),
                    buildPrices(apiOutcome.prices, apiOutcome.type?.toHandicapSortRef()),
                    handicapValue,
                    apiOutcome.type ?: "",
                    apiOutcome.subType ?: "",
                    homeScore = apiOutcome.score?.home ?: -1,
                    awayScore = apiOutcome.score?.away ?: -1,
                    marketTitle = marketName ?: "",
                    marketId = marketId ?: "",
                    eventCategoryId = eventCategoryId,
                    tv_display_order = apiOutcome.tvDisplayOrder,
                    marketGroup = groupCode ?: "",
                )
                outcomeModels.add(
                    OutcomeModel(
                        apiOutcome.id ?: "",
                        apiOutcome.displayOrder ?: 0,
                        apiOutcome.name ?: "",
                        roundPrices,
                        apiOutcome.score?.home ?: -1,
                        apiOutcome.score?.away ?: -1,
                        apiOutcome.subType ?: "",
                        apiOutcome.type ?: "",
                        apiOutcome.status == "SUSPENDED",
                        apiOutcome.canBoost ?: false,
                        apiOutcome.displayScore ?: false,
                        handicapValue,
                        eventOutcome,
                    ),
                )
            }
        }
        // The sort is stable, so outcomes with equal display order keep the API order; a missing
        // order counts as 0 and sorts first.
        return outcomeModels.sortedWith(OutcomeOrderComparator())
    }

    private fun buildPrices(
        apiPrices: List<Price>?,
        handicapSortRef: String?,
    ): List<gr.dorberen.sportsbook.domain.model.reusable.Price> {
        return apiPrices?.asSequence()
            ?.map {
                gr.dorberen.sportsbook.domain.model.reusable.Price(
                    it.decimal.formatPrice(),
                    it.numerator ?: 0,
                    it.id ?: 0L,
                    it.denominator ?: 0,
                    it.handicapLow ?: "",
                    it.handicapHigh ?: "",
                    handicapSortRef ?: "",
                    it.hasChanged ?: false,
                    it.type ?: "",
                )
            }
            ?.sortedWith(PriceOrderComparator())
            ?.toList()
            ?: emptyList()
    }

    fun mapEvent(
        apiEvent: Event?,
        lang: String,
        sportMarkets: List<MarketGroup> = emptyList(),
        mapMarketsByGroupCode: Boolean = true,
        sortMarketsByDisplayOrder: Boolean = true,
    ): DomainEventModel? {
        if (apiEvent == null) return null
        val sId = apiEvent.category?.name ?: ""
        // The sport id comes from the sport nodes by category name, else from the event's own
        // sportId.
        val eventSportTypeId = allSportNodes.sportIdFor(sId) ?: apiEvent.sportId ?: ""

        val eventTeams = buildTeams(apiEvent)
        // Home and away come from the position in the teams list, not from the role.
        val homeTeam = eventTeams.getOrNull(0)
        val awayTeam = eventTeams.getOrNull(1)

        val sportEventIds = apiEvent.externalIds
            ?.firstOrNull { it.provider in BetConstants.getDataProviders() }
            ?.id ?: ""
        val drawName = domainResources.getString(DomainStrings.draw)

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
            apiEvent.teams.isNullOrEmpty(),
        )
        // Score and stream are filled here because buildLiveScore does not see the team models.
        // Stream is null when there is no team or no display score.
        val liveScore = buildLiveScore(apiEvent, eventSportTypeId)?.copy(
            score = totalScore(eventTeams),
            stream = eventTeams.firstOrNull()?.liveScoreModel?.displayScore?.isNotEmpty(),
        )
        val collections = buildCollections(apiEvent.collections)
        val oddsStream = apiEvent.externalIds?.firstOrNull { it.provider == "stats.stream" }?.id ?: ""
        val eventTypeDisplayOrder = apiEvent.eventType?.displayOrder?.toIntOrNull() ?: Int.MAX_VALUE
        val startTimeMillis = parseDate(apiEvent.startTime, DatePattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, lang)?.time
        val marketsCount = apiEvent.marketsCount ?: apiEvent.marketCounts?.total ?: 0
        val commentary = buildCommentary(apiEvent) ?: CommentaryModel()
        val meeting = MeetingModel(
            apiEvent.meeting?.id ?: "",
            apiEvent.meeting?.name ?: "",
            apiEvent.meeting?.number ?: 0,
        )
        val formattedStartTime = apiEvent.startTime?.let {
            formatDate(
                it,
                DatePattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
                DatePattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN,
                lang,
            )
        } ?: ""
        val eventDate = apiEvent.startTime
            ?.let { parseDate(it, DatePattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, lang) }
            .toEventDate()
        val hasVideo = apiEvent.mediaProviders?.any { it.type == "VIDEO" } ?: false
        // A non-empty stats.stream id is enough to report statistics.
        val hasStatistics = apiEvent.mediaProviders?.any { it.name == "Perform" } == true || oddsStream.isNotEmpty()
        val hasImage = apiEvent.mediaProviders?.any { it.name == "Img" } ?: false
        val runners = apiEvent.race?.runners?.map { RunnerModel(it.name, it.raceDetails?.number) }
        val maxSets = apiEvent.commentary?.facts
            ?.firstOrNull { it.type == "MAX_SETS" }
            ?.value
            ?.toIntOrNull() ?: 0

        return DomainEventModel(
            apiEvent.id ?: "",
            apiEvent.type ?: "",
            apiEvent.sportTypeId ?: "",
            apiEvent.isActive ?: false,
            apiEvent.code ?: "",
            eventSportTypeId,
            sId,
            apiEvent.category?.displayOrder ?: 0,
            apiEvent.category?.id ?: "",
            apiEvent.eventClass?.name ?: "",
            apiEvent.eventType?.id ?: "",
            apiEvent.eventType?.name ?: "",
            eventTypeDisplayOrder,
            startTimeMillis,
            apiEvent.isStarted ?: false,
            apiEvent.liveNow ?: false,
            apiEvent.status == "SUSPENDED",
            markets,
            eventTeams,
            apiEvent.hasCashout == true,
            marketsCount,
            commentary,
            collections,
            apiEvent.slug ?: "",
            sportEventIds,
            oddsStream,
            apiEvent.priority ?: 0,
            apiEvent.url ?: "",
            meeting,
            apiEvent.isFeatured ?: false,
            apiEvent.isBoosted ?: false,
            liveScore,
            apiEvent.isOutright ?: false,
            markets,
            formattedStartTime,
            eventDate,
            false,
            apiEvent.eventType?.name ?: "",
            apiEvent.eventType?.id ?: "",
            eventTypeDisplayOrder,
            hasVideo,
            hasStatistics,
            hasImage,
            apiEvent.startTime ?: "",
            apiEvent.description ?: "",
            apiEvent.eventClass?.name ?: "",
            apiEvent.startTime,
            apiEvent.sportId ?: "",
            apiEvent.shortName ?: "",
            runners,
            maxSets,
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
        // For these group codes, team and draw names inside the outcome name become 1, 2 and X,
        // case-insensitively; for example, "Home FC or Draw" becomes "1 or X". If any of the three
        // names is null, the result is empty.
        val containsDoublePricesName = groupCode in teamNameGroupCodes()

        if (containsDoublePricesName) {
            // Only subtypes 1, 2 and 3 have a fixed label; other subtypes go through the name
            // replacement below.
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

        // Only the first price's handicaps are used. When both are null they count as equal, and
        // the market handicap is used instead.
        val newEventType1 = apiPrices?.firstOrNull()?.handicapLow
        val id0 = apiPrices?.firstOrNull()?.handicapHigh

        if (newEventType1 == id0) {
            if (!newEventType1.isNullOrEmpty()) {
                return "$outcomeName $newEventType1"
            }
            if (handicap.isNotEmpty()) {
                return "$outcomeName $handicap"
            }
            return outcomeName ?: ""
        }

        // When the handicaps differ, high comes before low; for example, high "1" and low "0.5"
        // give "Over 1, 0.5".
        var betSplitAsName = outcomeName
        if (!id0.isNullOrEmpty()) {
            betSplitAsName = "$betSplitAsName $id0"
        }
        if (!newEventType1.isNullOrEmpty()) {
            betSplitAsName = if (!id0.isNullOrEmpty()) {
                "$betSplitAsName, $newEventType1"
            } else {
                "$betSplitAsName $newEventType1"
            }
        }
        return betSplitAsName ?: ""
    }

    class CompetitionIdComparator : Comparator<ChipModel> {
        override fun compare(o1: ChipModel, o2: ChipModel): Int {
            // compareValues puts a null display order before any value.
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }

    class PriceOrderComparator : Comparator<gr.dorberen.sportsbook.domain.model.reusable.Price> {
        override fun compare(
            o1: gr.dorberen.sportsbook.domain.model.reusable.Price,
            o2: gr.dorberen.sportsbook.domain.model.reusable.Price,
        ): Int {
            return compareValues(o1.sortRef, o2.sortRef)
        }
    }

    class OutcomeOrderComparator : Comparator<OutcomeModel> {
        override fun compare(o1: OutcomeModel, o2: OutcomeModel): Int {
            val o1DisplayOrder = o1.displayOrder
            val o2DisplayOrder = o2.displayOrder

            return compareValues(o1DisplayOrder, o2DisplayOrder)
        }
    }

    class CollectionIdComparator : Comparator<Collection> {
        override fun compare(o1: Collection, o2: Collection): Int {
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }

    // Orders by display order, then markets tagged "PRI" first.
    class MarketDisplayComparator : Comparator<Market?> {
        override fun compare(o1: Market?, o2: Market?): Int {
            val displayOrderComparison = compareValues(o1?.displayOrder, o2?.displayOrder)
            if (displayOrderComparison != 0) {
                return displayOrderComparison
            }
            // false sorts before true, so markets tagged "PRI" come first among those with equal
            // display order. A null tag list ranks the same as a PRI-tagged one.
            return compareValues(o1?.tags?.contains("PRI") == false, o2?.tags?.contains("PRI") == false)
        }
    }

    class SportIdComparator : Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int {
            val league1 = o1.eventType?.displayOrder
            val league2 = o2.eventType?.displayOrder

            // Display orders are compared as text here, so "10" sorts before "9", and null comes
            // first.
            return compareValues(league1, league2)
        }
    }

    class MarketIdComparator : Comparator<Market> {
        override fun compare(o1: Market, o2: Market): Int {
            val marketId1 = o1.displayOrder
            val marketId2 = o2.displayOrder

            return compareValues(marketId1, marketId2)
        }
    }

    class PeriodStartComparator : Comparator<Period> {
        override fun compare(o1: Period, o2: Period): Int {
            val start1 = o1.startTime
            val start2 = o2.startTime

            // Arguments are swapped, so the order is descending by start time and periods with a
            // null start time go last.
            return compareValues(start2, start1)
        }
    }

    class PeriodStartComparatorSet : Comparator<Period> {
        override fun compare(o1: Period, o2: Period): Int {
            val start1 = o1.startTime
            val start2 = o2.startTime

            return compareValues(start2, start1)
        }
    }

    private fun buildCommentary(event: Event): CommentaryModel? {
        val commentary = event.commentary ?: return null
        return CommentaryModel(
            commentary.id,
            commentary.participants?.map { it.toTeamParticipant() },
            commentary.clock?.toClockPayload(),
            buildFacts(commentary.facts),
            buildPeriods(commentary.periods),
            buildPeriodScores(commentary.periods),
        )
    }

    private fun Participant.toTeamParticipant(): TeamParticipant =
        TeamParticipant(id, name, roleCode, type)

    private fun buildFacts(facts: List<Fact>?): List<Facts> {
        return facts?.map { fact ->
            Facts(fact.id, fact.type, fact.value, fact.participantId)
        } ?: emptyList()
    }

    private fun buildPeriodScores(periods: List<Period>?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (periods != null) {
            for (period in periods) {
                val key = periodKey(period.type, period.number)
                val facts = period.facts
                if (facts != null) {
                    for (fact in facts) {
                        // A later fact with the same period and type overwrites the earlier value,
                        // but the key keeps its first insertion position.
                        map[periodFactKey(key, fact.type ?: "")] = fact.value ?: ""
                    }
                }
            }
        }
        return map
    }

    private fun Event.buildParticipantScores(participantId: String): Map<String, String> {
        val periods = commentary?.periods ?: return emptyMap()
        // When two periods share a key, the last one wins. Only the participant's first fact in
        // each period is used, whatever its type, and entries with an empty key or score are
        // dropped.
        return periods.associate { period ->
            val key = periodKey(period.type, period.number)
            val score = period.facts?.firstOrNull { it.participantId == participantId }?.value ?: ""
            key to score
        }.filter { (key, score) -> key.isNotEmpty() && score.isNotEmpty() }
    }

    private fun buildPeriods(periods: List<Period>?): List<PeriodPayload> {
        return periods?.map { period ->
            PeriodPayload(
                period.startTime,
                period.type,
                period.label,
                period.number,
                period.description,
                period.clock?.toClockPayload(),
                buildFacts(period.facts),
                buildPeriods(period.periods),
            )
        } ?: emptyList()
    }

    // Sum of the SCORE facts of all sets, plus one.
    private fun computeCurrentPoint(event: Event): String {
        // For example, sets with SCORE facts 6, 4 and 3 give "14". Non-integer values count as 0,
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

    /**
     * For example, scores "2" and "1" give "3". The result is null as soon as one team has no
     * score, and "0" when there are no teams.
     */
    private fun totalScore(teams: List<TeamModel>): String? {
        var total = 0
        for (team in teams) {
            if (team.liveScoreModel?.score == null) return null
            total += team.liveScoreModel?.score?.toIntOrNull() ?: 0
        }
        return total.toString()
    }
}
