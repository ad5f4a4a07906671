/*
 * Turns a BetSlipState into a DrillDownState made of bet items grouped per event, sport chips,
 * sub-chip groups per sport and competition models. buildChips runs before the competitions are
 * mapped because it writes sportName and sportId into the state's competitions, which
 * toCompetitionModel and buildChipGroups then read. Only displayed events feed the chips and
 * groups, and the events argument is passed through as given.
 */
package unnamed

/**
 * maxDisplayOrder takes the competition's displayOrder, and the sport fields reflect whatever
 * buildChips wrote.
 */
private fun CompetitionSource.toCompetitionModel(): CompetitionModel {
    return CompetitionModel(
        name = competitionName, 
        id = id, 
        parentId = parentId, 
        maxDisplayOrder = displayOrder, 
        sportName = sportName,
        sportId = sportId
    )
}

fun BetSlipState.toDrillDownState(
    events: List<EventModel>,
    drillDownNode: AzMenu,
): DrillDownState {

    val betItems = buildBetItems()
    // These events come from the receiver, not from the events parameter.
    val displayedEvents = this.events.filter{it.isDisplayed}
    val liveEvents = displayedEvents.filter{it.isLiveNow}
    val upcomingEvents = displayedEvents.filter{!it.isLiveNow}
    val chips = buildChips(drillDownNode, displayedEvents, betItems)
    // This must follow buildChips. The local name shadows the receiver property, which the right
    // side still reads.
    val competitions = competitions.map{it.toCompetitionModel()}

    val chipGroups = buildChipGroups(chips, betItems, liveEvents, upcomingEvents)

    return DrillDownState(
        competitions = competitions,
        events = events,
        betItemsList = betItems,
        chips = chips,
        chipGroups = chipGroups,
    )
}

    /**
     * Outcomes are grouped by tournamentId, then by id, giving one BetItem3 per event. Groups with
     * no displayed entry yield null and are dropped.
     */
    private fun BetSlipState.buildBetItems(): List<BetItem3> {
        return outcomes
            .groupBy{it.tournamentId}.values
            .flatMap{tournamentOutcomes ->
                tournamentOutcomes.groupBy{it.id}.values.map{ eventOutcomes ->
                    val outcomeModels = mutableListOf<OutcomeModel2>()

                    var event: EventModel2? = null

                    eventOutcomes.forEach{ eventOutcome ->
                        if (eventOutcome.isDisplayed) {
                            // If an event has several displayed entries, the last one supplies the
                            // item's info, while markets from all of them are collected.
                            event = eventOutcome
                            eventOutcome.initialMarkets.forEach{ market ->
                                outcomeModels.addAll(market.outcomes)
                            }
                        }
                    }

                    event?.let{

                        val betItemInfo = BetItemInfo(
                            competitionName = it.tournamentName,
                            eventName = it.name,
                            isOutright = it.sortCode == "TNMT",
                            startDate = it.startTime,
                            outcomeId = it.competitionDrilldownTagId,
                            parentId = it.tournamentId,
                            eventId = it.id,
                            sportId = it.sportId,
                            sportName = it.sportName
                        )

                        // distinctBy keeps the first outcome per id, then the sort sets the order,
                        // so a(2), b(1), a, c(0) becomes c, b, a.
                        val eventOutcomeItems = outcomeModels.distinctBy{ it.id }
                            .sortedBy{ it.displayOrder }.map{ it.eventOutcome }

                        BetItem3(
                            info = betItemInfo,
                            outcomeItems = eventOutcomeItems
                        )
                    }
                }
            }.filterNotNull()
    }

    /**
     * Sub-chip names always follow the order All, Live, Teams, Competitions, Bets, and upcoming
     * events map to Teams.
     */
    private fun BetSlipState.buildChipGroups(
        sportChips: List<Chip3>,
        betItems: List<BetItem3>,
        liveEvents: List<EventModel2>,
        upcomingEvents: List<EventModel2>,
    ): List<ChipGroup2> {
        return sportChips.map{ chip ->

            val containsLiveEvents = liveEvents.any { it.sportId == chip.id }
            val containsUpcomingEvents = upcomingEvents.any { it.sportId == chip.id }
            val containsCompetitionEvents = competitions.any { it.sportId == chip.id }
            val containsBetEvents = betItems.any { it.info.sportId == chip.id }

            // All appears exactly when some other category does, so a sport with only bets gets
            // [All, Bets] and one with nothing gets an empty list.
            val typesOrder = listOfNotNull(
                if (containsLiveEvents || containsUpcomingEvents || containsCompetitionEvents || containsBetEvents) ChipCategory.All.name else null,
                if (containsLiveEvents) ChipCategory.Live.name else null,
                if (containsUpcomingEvents) ChipCategory.Teams.name else null,
                if (containsCompetitionEvents) ChipCategory.Competitions.name else null,
                if (containsBetEvents) ChipCategory.Bets.name else null
            )

            ChipGroup2(
                parentSportChip = chip,
                subChipTypes = typesOrder
            )
        }
    }


    private fun BetSlipState.buildChips(
        drillDownNode: AzMenu,
        events: List<EventModel2>,
        betItems: List<BetItem3>
    ): List<Chip3> {
        // Each region competition whose id matches a state competition yields a chip for its
        // level's sport. If a competition matches under several levels, it keeps the last level's
        // sport fields.
        val drillDownSportModelsPerCompetition = this.competitions.map{ drillDownCompetition ->

            drillDownNode.levels.map{ level -> //sport model
                level.regions.map{ region ->
                    region.competitions.filter { competition ->
                        drillDownCompetition.id == competition.id
                    }.map{
                        drillDownCompetition.sportName = level.sportName
                        drillDownCompetition.sportId = level.sportId

                        Chip3(id = level.sportId, name = level.sportName)
                    }
                }.flatten()
            }.flatten()

        }.flatten()

        // A level also gets a chip when its sportName, not its id, occurs among the displayed
        // event or bet item sport names.
        val drillDownSportModelsPerTree = drillDownNode.levels.map{ drillDownLevel ->

            //correspond the sport chips that have events - bet items
            val eventSportNames = events.map{it.sportName}
            val betItemSporNames = betItems.map{
                it.info.sportName
            }
            val sportNames = listOf(eventSportNames, betItemSporNames).flatten().toSet()


            sportNames.filter{
                it == drillDownLevel.sportName
            }.map{
                Chip3(id = drillDownLevel.sportId, name = drillDownLevel.sportName)
            }
        }.flatten()


        // distinctBy keeps the first chip per id, so a competition-derived chip wins over a tree
        // one. The remaining chips are sorted by name before the priority moves.
        val chips = (drillDownSportModelsPerCompetition + drillDownSportModelsPerTree)
            .distinctBy{ it.id }
            .sortedBy{ it.name }
            .toMutableList()

        val targetSportChips = listOf(
            Sport.Tennis.sportId.toString(),
            Sport.Basketball.sportId.toString(),
            Sport.Football.sportId.toString()
        )

        // Each found chip is moved to the front, so the last listed sport ends up first
        targetSportChips.forEach{ targetId ->
            val targetChip = chips.firstOrNull{ it.id == targetId }
            // Sports missing from the chips are skipped, so Football, Basketball and Tennis lead
            // only when present, followed by the rest in name order.
            targetChip?.let{
                chips.remove(it)
                chips.add(0, it)
            }
        }

        return chips

    }
