/*
 * Builds fixed, deterministic model objects whose strings join a base label with the item's index
 * ("id0", "id1", ...), so entries in each list can be told apart. The builders compose: events
 * embed markets from createMarkets, markets embed outcomes from createOutcomes, and each outcome
 * embeds a price from createPrice. Each call therefore builds a fresh object graph with its own
 * Compose state holders. The region tree has three levels: one root, three regions, and five
 * tournaments under each region. The object holds no fields, so calls share no state and can run
 * in any order.
 */
package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentList

object TestDataFactory {

    /**
     * Called once per region by createNestedRegions, so the tree from createRegionTree holds 3 × 5
     * = 15 of these tournament nodes, each in a separate list instance with empty items.
     */
    private fun createNestedTournaments(): ImmutableList<CompetitionPageData> =
        List(5) { index ->
            CompetitionPageData(
                parentId = "parentId$index",
                name = "tournament number $index",
                tagId = "id$index",
                tournamentId = "refRecordId$index",
                items = emptyList(),
                false,
                0
            )
        }.toPersistentList()

    /**
     * Each of the three sections calls createSelections again, so they hold equal-looking but
     * distinct lists with ids id0 to id2. Titles reuse the id pattern, while labels run header0 to
     * header2.
     */
    fun createHeaderEntries(): ImmutableList<ExpandableSectionUiModel> =
        List(3) { index ->
            ExpandableSectionUiModel(
                sectionTitle = "id$index",
                sectionLabel = "header$index",
                isExpanded = false,
                isFeatured = true,
                items = createSelections()
            )
        }.toPersistentList()

    /**
     * The default size 5 gives ids id0 to id4, and size 0 gives an empty persistent list. A
     * negative size makes List throw IllegalArgumentException.
     */
    fun createIconItems(size: Int = 5) = List(size) { index ->
        AllSportUi(
            id = "id$index",
            name = "name$index",
            iconUrl = "iconUrl$index"
        )
    }.toPersistentList()

    /**
     * Each section wraps one event built with the same index, so section 2 holds event id2 under
     * the header "Home 2 - Away 2".
     */
    fun createMatchItems(size: Int) = List(size) { index ->
        HeaderedSection(
            events = createCompetitionEvent(index = index),
            header = "Home $index - Away $index"
        )
    }.toPersistentList()

    /**
     * Each card shares its index with its embedded event, so card id3 carries marketEvents with
     * id3 and tournamentId3. offeredMarkets, by contrast, come from createMarkets and hold the
     * same three markets, id0 to id2, on every card.
     */
    fun createSportEvents(size: Int = 5) =
        List(size) { index ->
            CarouselEventCardModel(
                id = "id$index",
                isLive = false,
                sportId = "sportId$index",
                sportName = "SportName $index",
                tournamentName = "TournamentName $index",
                homeTeamModel = TeamUiModel(name = "HomeTeam $index"),
                awayTeamModel = TeamUiModel(name = "AwayTeam $index"),
                startTime = "StartTime $index",
                dayOffset = DayOffset.NONE,
                isFromEvents = false,
                offeredMarketTypesCount = 0,
                offeredMarkets = createMarkets(),
                clockUiModel = ClockUiModel(),
                marketEvents = createCompetitionEvent(index = index),
                isStartTimeHidden = false,
                promotionLink = "LinkToPromotion $index",
                isHighlightMarket = false,
                tournamentNameWithRegion = "TournamentNameWithRegion $index",
                marketName = "MarketName $index",
                eventName = "EventName $index",
                tournamentId = "tournamentId$index",
                regionId = "regionId$index",
                isFeatured = true,
                image = "Image $index"
            )
        }.toPersistentList()

    /**
     * Fixed three-entry list in which each chip's id and title are the same string. Unlike most
     * builders here, it takes no size.
     */
    fun createDummyCompetitions(): ImmutableList<ChipModel> = persistentListOf(
        ChipModel(id = "DUMMY_1", title = "DUMMY_1"),
        ChipModel(id = "DUMMY_2", title = "DUMMY_2"),
        ChipModel(id = "DUMMY_3", title = "DUMMY_3"),
    )

    /**
     * Passes the five events from createMarketEvents as startDates. Each of those events carries
     * one market with three outcomes.
     */
    fun createCompetitionDrilldown(): CompetitionEventsOutrightsModel {
        return CompetitionEventsOutrightsModel(
            id = "competitionId",
            name = "competitionName",
            sportId = "sportId",
            startDates = createMarketEvents(),
        )
    }

    /**
     * Returns a single group whose startDate is the concatenation "startDate" + 0, which gives
     * "startDate0". It holds the five events from createEventList, converted to a persistent list.
     */
    fun createRegionDrilldowns(): ImmutableList<OutrightsGroupModel> {
        return listOf(
            OutrightsGroupModel(
                startDate = "startDate" + 0,
                events = createEventList().toPersistentList(),
            )
        ).toPersistentList()
    }


    /**
     * Each event holds one Market2 whose strings follow the event's index while eventId stays 0.
     * For example, index 1 gives market id1 with groupCode1 and three outcomes, id0 to id2.
     */
    fun createMarketEvents(size: Int = 5) =
        List(size) { index ->
            CompetitionEventsOutrightsEvent(
                eventId = "eventId$index",
                eventName = "eventName$index",
                regionDrilldownTagId = "regionDrilldownTagId$index",
                startDate = "startDate$index",
                markets = listOf(
                    Market2(
                        id = "id$index",
                        eventId = 0,
                        name = "Market $index",
                        marketName = "Market $index",
                        originalGroupCode = "originalGroupCode$index",
                        groupCode = "groupCode$index",
                        subType = "subType$index",
                        lockMarket = mutableStateOf(false),
                        isLastLiveMarket = false,
                        isAccumulatorEligible = false,
                        isBogEligible = false,
                        isHighlightMarket = mutableStateOf(true),
                        isDailyMarket = mutableStateOf(false),
                        isExpanded = mutableStateOf(false),
                        outcomes = createOutcomes(),
                        startDate = "startDate$index",
                    )
                )
            )
        }.toPersistentList()

    /**
     * Returns a single coupon whose sportId is a fixed label rather than an indexed id. Its
     * markets field is a MutableState holding the five Event3 values from createEventList.
     */
    fun createRegionCompetitionList(): List<CouponModel> {
        return listOf(
            CouponModel(
                sportId = "Region - Competition",
                markets = mutableStateOf(createEventList()),
            )
        )
    }

    /**
     * The isLive argument is forwarded as the positional argument right after categoryId, while
     * the named isLive state is created as false. outcomeMarket builds a Market2 with the same
     * fields as the one createMarketEvents makes for this index, while offeredMarkets holds the
     * three createMarkets entries with their fixed group codes.
     */
    fun createCompetitionEvent(index: Int = 0, isLive: Boolean = false) = Event3(
        id = "id$index",
        name = "Event $index",
        isLive = mutableStateOf(false),
        sportId = "sportId$index",
        tournamentId = "tournamentId$index",
        competitionDrilldownTagId = "competitionDrilldownTagId$index",
        sportDrilldownTagId = "sportDrilldownTagId$index",
        regionDrilldownTagId = "regionDrilldownTagId$index",
        categoryId = "categoryId$index",
        isLive,
        blurb = "blurb$index",
        clockEnabled = mutableStateOf(false),
        periodEnabled = mutableStateOf(false),
        resultedScoreEnabled = mutableStateOf(false),
        marketsCountEnabled = mutableStateOf(true),
        clockStopped = mutableStateOf(true),
        sportName = "Sport $index",
        offeredMarkets = mutableStateOf(createMarkets()),
        outcomeMarket = mutableStateOf(
            Market2(
                id = "id$index",
                eventId = 0,
                name = "Market $index",
                marketName = "Market $index",
                originalGroupCode = "originalGroupCode$index",
                groupCode = "groupCode$index",
                subType = "subType$index",
                lockMarket = mutableStateOf(false),
                isLastLiveMarket = false,
                isAccumulatorEligible = false,
                isBogEligible = false,
                isHighlightMarket = mutableStateOf(true),
                isDailyMarket = mutableStateOf(false),
                isExpanded = mutableStateOf(false),
                outcomes = createOutcomes(),
                startDate = "startDate$index",
            )
        ),
        tournamentName = "Tournament $index",
        regionName = "region name",
        regionId = "",
        tournamentNameWithRegion = "Tournament $index",
        homeTeam = TeamUiModel(name = "Home Team $index"),
        awayTeam = TeamUiModel(name = "Away Team $index"),
        false,
        false,
        false,
        gameState = mutableIntStateOf(0),
        eventClock = ClockUiModel(),
        commentary = CommentaryUiModel(),
        tracker = TrackerModel(),
        externalId = "externalId$index",
        performStreamId = "performStreamId$index",
        startTime = "startTime$index",
        marketCount = 0,
        marketCountWithMainOutcomes = 0,
        source = 0L,
        dayOffset = DayOffset.NONE,
        startTimeHidden = mutableStateOf(false),
        sortCode = "sortCode$index",
        retailCode = "retailCode$index",
        showLiveInPlay = false,
        showInPlay = false,
        priceTypes = mutableStateOf(persistentSetOf<String>()),
        0,
        0,
        false,
        sportCode = "",
        categoryCode = "",
        meetingId = "meetingId$index",
        0,
        null,
        viewMode = ViewMode.COMPACT
    )

    /**
     * Maps the range 0 until size through createCompetitionEvent with the default isLive. Unlike
     * the List(size) builders, a negative size yields an empty list here instead of throwing,
     * because the range is empty.
     */
    fun createEventList(size: Int = 5): List<Event3> {
        return (0 until size).map { index ->
            createCompetitionEvent(index)
        }
    }

    /**
     * Builds three markets in which the index selects the group code. All other strings follow the
     * index, and each market gets its own three outcomes from createOutcomes.
     */
    private fun createMarkets(): ImmutableList<Market2> = List(3) { index ->
        Market2(
            id = "id$index",
            eventId = 0,
            name = "Market $index",
            marketName = "Market $index",
            originalGroupCode = "originalGroupCode$index",
            groupCode = when (index) {
                // Index 0 maps to MONEY_LINE and index 1 to HANDICAP_2_WAY. Every other index,
                // which here is only 2, maps to TOTAL_POINTS_OVER/UNDER.
                0 -> "MONEY_LINE"
                1 -> "HANDICAP_2_WAY"
                else -> "TOTAL_POINTS_OVER/UNDER"
            },
            subType = "subType$index",
            lockMarket = mutableStateOf(false),
            isLastLiveMarket = false,
            isAccumulatorEligible = false,
            isBogEligible = false,
            isHighlightMarket = mutableStateOf(true),
            isDailyMarket = mutableStateOf(false),
            isExpanded = mutableStateOf(false),
            outcomes = createOutcomes(),
            startDate = "startDate$index"
        )
    }.toPersistentList()

    /**
     * Copies defaultItemOption() three times, overriding only id, name, suspended and prices, so
     * every other field keeps whatever that default holds. Each outcome gets its own createPrice
     * result.
     */
    fun createOutcomes(): List<ItemOption> {
        return List(3) {
            defaultItemOption().copy(
                id = "id$it",
                name = mutableStateOf("Outcome $it"),
                suspended = false,
                prices = listOf(createPrice()))
        }
    }

    /**
     * Unlike createOutcomes, the copied outcome keeps whatever id defaultItemOption() supplies,
     * and only its name varies by index. gameState is UPCOMING for every entry.
     */
    fun createOutcomeWithNames(size: Int = 5): ImmutableList<OutcomeWithNames> {
        return (0 until size).map {
            OutcomeWithNames(
                outcomeName = "Outcome Name $it",
                marketName = "Market Name $it",
                eventName = "Event Name $it",
                outcome = defaultItemOption().copy(
                    name = mutableStateOf("Outcome $it"),
                    suspended = false,
                    prices = listOf(createPrice())),
                eventId = "Event Id $it",
                sportId = "Sport Id $it",
                sportName = "Sport Name $it",
                gameState = SportEventStatus.UPCOMING,
            )
        }.toPersistentList()
    }

    /**
     * Outcomes follow the createOutcomeWithNames pattern and keep the default id. Numerator and
     * denominator strings are both 1.00 for every entry.
     */
    fun createSelections(size: Int = 3): ImmutableList<PriceBoostsUiModel> {
        return (0 until size).map {
            PriceBoostsUiModel(
                id = "id$it",
                eventId = "eventId$it",
                tournamentId = "tournamentId$it",
                tournamentNameWithRegion = "tournamentNameWithRegion$it",
                sportId = "sportId$it",
                sportName = "sportName$it",
                outcome = defaultItemOption().copy(
                    name = mutableStateOf("Outcome $it"),
                    suspended = false,
                    prices = listOf(createPrice())),
                selectionName = "selectionName$it",
                marketName = "marketName$it",
                eventName = "eventName$it",
                priceNumerator = "1.00",
                priceDenominator = "1.00",
                isLive = false,
                isStartTimeHidden = false,
                0,
            )
        }.toPersistentList()
    }


    /**
     * Each call creates new state holders, so changing one price's state leaves other prices
     * untouched. Price "1.00", winDeduction 1 and value 1L are fixed.
     */
    fun createPrice(): PriceTag = PriceTag(
        price = mutableStateOf("1.00"),
        winDeduction = mutableIntStateOf(1),
        value = mutableLongStateOf(1L),
        id = 0,
        type = mutableStateOf(""),
        exchangeRate = mutableStateOf(""),
        decimalPlaces = "priceType")

    /**
     * Middle level of the tree: three regions, each calling createNestedTournaments so that each
     * owns a separate five-tournament list.
     */
    private fun createNestedRegions(): ImmutableList<CompetitionPageData> = List(3) { index ->
        CompetitionPageData(
            parentId = "parentId$index",
            name = "region number $index",
            tagId = "id$index",
            tournamentId = "refRecordId$index",
            items = createNestedTournaments(),
            false,
            0
        )
    }.toPersistentList()

    /**
     * The root node's strings carry no index. Its items are the three regions from
     * createNestedRegions, which gives 1 + 3 + 15 = 19 nodes in total.
     */
    fun createRegionTree(): CompetitionPageData {
        return CompetitionPageData(
            parentId = "parentId",
            name = "name",
            tagId = "id",
            tournamentId = "refRecordId",
            items = createNestedRegions(),
            false,
            0
        )
    }

    /**
     * Every story has an empty action list and SINGLE type. The default size 5 gives titles "Title
     * 0" to "Title 4", with a space before the index, unlike the id-style builders.
     */
    fun createStories(size: Int = 5): ImmutableList<Story> =
        List(size) {
            Story(
                title = "Title $it",
                subtitle = "SubTitle $it",
                description = "StoryDescription $it",
                actions = emptyList(),
                displayImage = "StoryImage $it",
                bubbleImage = "StoryBubbleImage $it",
                avatarImage = "StoryAvatarImage $it",
                storyType = StoryType.SINGLE)
        }
            .toPersistentList()

}
