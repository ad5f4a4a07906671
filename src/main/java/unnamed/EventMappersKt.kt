/*
 * Turns domain event data into Compose UI models (events, markets, outcomes, prices, teams,
 * commentary, clock) and groups the resulting events into competition coupons. toEventModel is the
 * entry point: it maps each market, and each market maps its outcomes, which build their selection
 * labels and price models. It then picks a presented market, builds a clock for live events and
 * starts the event timer when live. Changeable fields are wrapped in Compose state, so the later
 * helpers (updateMarketNames, updateEventMarketNames, buildSportSections, buildFirstSection)
 * rewrite presentedMarket, favorite and expanded on the existing models in place rather than
 * rebuilding them.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.reusable.Price
import kotlinx.collections.immutable.toPersistentList
import java.util.Date
import java.util.Locale

/**
 * Toolbox for the events mappers
 */

private fun CommentaryData.mapEventDetails(): CommentaryUiModel {
    // Null participant, fact and period lists stay null. periodFactMap is copied entry by entry
    // into a new snapshot state map, so changing the UI map later does not touch the domain map.
    return CommentaryUiModel(
        id = this.id,
        participants = this.participants?.map { it.toTeamModel() },
        clock = this.clock,
        facts = this.facts?.map { it.toFactModel() },
        periods = this.periods?.map { it.toPeriodModel() },
        periodFactMap = mutableStateMapOf<String, String>().apply { putAll(this@mapEventDetails.periodFactMap) },
    )
}

private fun CommentaryParticipant.toTeamModel(): TeamModel = TeamModel(
    id = id,
    name = name,
    isServing = isServing,
    correctScoreKey = scoreKey,
)

private fun FactSource.toFactModel(): FactUiModel {
    return FactUiModel(
        id = id,
        type = type,
        value = value,
        participantId = participantId
    )
}

/**
 * Nested periods go through this same function, so the UI tree is as deep as the domain tree.
 */
private fun DomainPeriod.toPeriodModel(): Period2 = Period2(
    id = id,
    type = type,
    startTime = startTime,
    periodIndex = periodIndex,
    order = order,
    clock = clock,
    facts = facts?.map { it.toFactModel() },
    periods = periods?.map { it.toPeriodModel() },
)

/**
 * The meeting's code becomes the tracker model's name.
 */
private fun Meeting.toTrackerModel(): TrackerModel = TrackerModel(
    id = this.id,
    name = this.code,
    number = this.number
)

/**
 * The event-level suspended and displayed flags, and this market's own flags, are handed to every
 * outcome, so each outcome carries all four for its own display logic.
 */
fun Market2.toMarketModel(
    eventSuspended: Boolean,
    eventDisplayed: Boolean,
    drawName: String,
    homeTeamName: String?,
    awayTeamName: String,
    eventCategoryId: String?,
    live: Boolean,
): MarketUiModel {
    // In isAvailable, && binds tighter than ||, so pre-match eligibility counts only when not live
    // and live eligibility only when live. For example, live = true with liveEligible = false
    // gives false whatever preMatchEligible is. priceBoost starts true only when flags contains
    // "PRI", and isFavorite always starts false.
    return MarketUiModel(
        id = id,
        displayOrder = displayOrder,
        originalName = originalName,
        name = name,
        originalGroupCode = originalGroupCode,
        groupCode = groupCode,
        subType = subType,
        priceBoost = mutableStateOf(flags.contains("PRI")),
        hasBoostedPrices = this.hasBoostedOutcome,
        isAvailable = !live && this.preMatchEligible || live && this.liveEligible,
        isFixedPriceAvailable = this.fixedOddsAvailable,
        /*
        * Initial marketDisplayed value comes from backend data.
        */
        isMarketDisplayed = mutableStateOf(this.displayed),
        isSuspended = mutableStateOf(this.suspended),
        isFavorite = mutableStateOf(false),
        outcomes = this.outcomes.map {
            // A null handicapValue becomes "", which buildSelectionName treats as having no
            // handicap to append.
            it.toSelectionModel(
                eventSuspended = eventSuspended,
                marketSuspended = suspended,
                eventDisplayed = eventDisplayed,
                marketDisplayed = displayed,
                handicapValue = handicapValue?.toString() ?: "",
                marketGroupCode = groupCode,
                homeTeamName = homeTeamName,
                awayTeamName = awayTeamName,
                drawName = drawName,
                marketSubType = subType,
                eventCategoryId = eventCategoryId,
            )
        },
        startDate = this.startDate,
    )
}

fun MarketOutcome.toSelectionModel(
    eventSuspended: Boolean,
    marketSuspended: Boolean,
    eventDisplayed: Boolean,
    marketDisplayed: Boolean,
    handicapValue: String,
    marketGroupCode: String?,
    homeTeamName: String?,
    awayTeamName: String,
    drawName: String,
    marketSubType: String?,
    eventCategoryId: String?,
): OutcomeUiModel {
    // buildSelectionName uses the market group code and the team and draw names to turn the raw
    // outcome name into the label stored in description.
    val selectionName = buildSelectionName(
        name = name,
        apiPrices = prices,
        marketType = marketGroupCode,
        homeName = homeTeamName,
        drawName = drawName,
        awayName = awayTeamName,
        subType = marketSubType,
        handicapValue = handicapValue
    )

    // hasLines is true when place is non-empty. runnerNumber and places are read straight from
    // eventOutcome.
    return OutcomeUiModel(
        id = id,
        displayOrder = displayOrder,
        description = mutableStateOf(selectionName),
        name = name,
        isDummy = false,
        boosted = boosted,
        subType = subType.orEmpty(),
        eventSuspended = mutableStateOf(eventSuspended),
        marketSuspended = mutableStateOf(marketSuspended),
        suspended = mutableStateOf(isSuspended),
        eventDisplayed = mutableStateOf(eventDisplayed),
        marketDisplayed = mutableStateOf(marketDisplayed),
        displayed = mutableStateOf(this.displayed),
        hasLines = place.isNotEmpty(),
        homeScore = homeScore,
        awayScore = awayScore,
        prices = prices.map { it.toPriceModel() },
        categoryType = when (eventCategoryId) {
            // A null category id gives UNKNOWN, "44" or "47" give VIRTUALS, and every other id,
            // including an empty one, gives SPORTS.
            null -> CategoryType.UNKNOWN
            "44", "47" -> CategoryType.VIRTUALS
            else -> CategoryType.SPORTS
        },
        eventOutcome = eventOutcome,
        runnerNumber = eventOutcome.runnerNumber,
        places = eventOutcome.places,
    )
}

/**
 * Missing score, set, games or points parts become empty strings, so the UI never sees null here.
 */
private fun TeamScore.toScoreModel(): ScoreUiModel = ScoreUiModel(
    score = mutableStateOf(this.score.orEmpty()),
    set = mutableStateOf(this.set.orEmpty()),
    games = mutableStateOf(this.games.orEmpty()),
    points = mutableStateOf(this.points.orEmpty()),
)

/**
 * Each price part is held in state, so a price update can change the displayed odds without
 * rebuilding the outcome. The denominator uses an Int state and the numerator a Long state.
 */
private fun Price.toPriceModel(): PriceUiModel =
    PriceUiModel(
        decimal = mutableStateOf(this.decimal),
        denominator = mutableIntStateOf(this.denominator),
        numerator = mutableLongStateOf(this.numerator),
        displayOrder = this.displayOrder,
        handicapHigh = mutableStateOf(this.handicapHigh),
        handicapLow = mutableStateOf(this.handicapLow),
        priceType = this.priceType
    )

/**
 * This when has no else branch, so adding a TrackerMode entry will not compile until it is mapped
 * here.
 */
private fun TrackerConfig.TrackerMode.toViewMode(): ViewMode = when (this) {
    TrackerConfig.TrackerMode.Compact -> ViewMode.COMPACT
    TrackerConfig.TrackerMode.Stats -> ViewMode.STATS
    TrackerConfig.TrackerMode.Preview -> ViewMode.PREVIEW
    TrackerConfig.TrackerMode.Match -> ViewMode.MATCH
}

/**
 * Card and corner counts go into int states so live updates can change them. A null score stays
 * null, and periodScoreMap is copied into a fresh state map.
 */
private fun ParticipantSource.toParticipantModel(): TeamUiModel = TeamUiModel(
    id = id,
    name = name,
    redCards = mutableIntStateOf(redCards),
    yellowCards = mutableIntStateOf(yellowCards),
    yellowRedCards = mutableIntStateOf(yellowRedCards),
    corners = mutableIntStateOf(corners),
    isServing = mutableStateOf(isServing),
    score = score?.toScoreModel(),
    participantName = participantName,
    periodScoreMap = mutableStateMapOf<String, String>().apply { putAll(this@toParticipantModel.periodScoreMap) }
)

/**
 * The event's team names, suspension, display flag and category are passed into every market and
 * outcome. Everything else comes from this model and the given settings.
 */
@SuppressLint("MutableCollectionMutableState")
fun DomainEventModel.toEventModel(
    dispatcherProvider: CoroutineDispatchers,
    lang: String,
    drawName: String,
    showTournamentName: Boolean,
    trackerConfiguration: TrackerConfig,
): EventUiModel {
    // Only the first team with each score key is used. If no team has the key, the team model is
    // null and markets receive "" as that team's name.
    val homeTeam = this.teams.firstOrNull { it.scoreKey == CorrectScoreKey.HOME }
    val awayTeam = this.teams.firstOrNull { it.scoreKey == CorrectScoreKey.AWAY }
    val homeTeamModel = homeTeam?.toParticipantModel()
    val awayTeamModel = awayTeam?.toParticipantModel()
    // A null startTimestamp becomes Date(0), the epoch. startTime and startTimeIndication are then
    // derived from the epoch, while startTimeStamp itself stays null.
    val startDate = Date(startTimestamp ?: 0)
    val markets = this.markets.map {
        it.toMarketModel(
            eventSuspended = this.suspended,
            eventDisplayed = this.displayed,
            drawName = drawName,
            homeTeamName = homeTeamModel?.name ?: "",
            awayTeamName = awayTeamModel?.name ?: "",
            eventCategoryId = this.categoryId,
            live = this.liveNow,
        )
    }
    // Picks the first available market, else the first market, else null when there are no
    // markets.
    val presentedMarket = markets.firstOrNull { it.isAvailable } ?: markets.firstOrNull()
    return EventUiModel(
        id = id,
        name = name,
        favorite = mutableStateOf(false),
        sportId = sportId,
        tournamentId = typeId,
        competitionDrilldownTagId = competitionDrilldownTagId,
        sportDrilldownTagId = sportDrilldownTagId,
        regionDrilldownTagId = regionDrilldownTagId,
        categoryId = categoryId,
        live = liveNow,
        blurb = blurb,
        suspended = mutableStateOf(suspended),
        started = mutableStateOf(started),
        resulted = mutableStateOf(false),
        active = mutableStateOf(active),
        displayed = mutableStateOf(displayed),
        sportName = sportName,
        markets = mutableStateOf(markets.toPersistentList()),
        presentedMarket = mutableStateOf(presentedMarket),
        tournamentNameWithRegion = tournamentNameWithRegion,
        region = region,
        serverStartTime = this.serverStartTime ?: "",
        tournamentName = typeName,
        homeTeam = homeTeamModel,
        awayTeam = awayTeamModel,
        hasLiveStreaming = hasLiveStreaming,
        hasPerformLiveStreaming = hasPerformLiveStreaming,
        hasImgLiveStreaming = hasImgLiveStreaming,
        clock = buildEventScore(sportId)?.let {
            // buildEventScore returns null for non-live events, so clock is null then. Otherwise
            // points is replaced by the teams' summed points, and setBased becomes null when the
            // first team has no set score.
            it.copy(
                points = mutableStateOf(teams.sumTeamScores()),
                setBased = teams.firstOrNull()?.score?.set?.isNotEmpty(),
            )
        },
        commentaryData = commentaryData.mapEventDetails(),
        meetingData = meeting.toTrackerModel(),
        externalId = externalId,
        performStreamId = performStreamId,
        startTime = startDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN, lang),
        sportDisplayOrder = sportDisplayOrder,
        tournamentDisplayOrder = tournamentDisplayOrder,
        startTimeStamp = startTimestamp,
        startTimeIndication = startDate.getRelativeDay(),
        showTournamentName = mutableStateOf(if (sortCode == "TNMT") false else showTournamentName),
        sortCode = sortCode,
        retailCode = retailCode,
        hasBoostedMarket = hasBoostedMarket,
        liveRcpBettingAvailable = liveRcpBettingAvailable,
        collections = mutableStateOf(collections.toPersistentList()),
        marketCount = marketCount,
        displayOrder = displayOrder,
        neutralVenue = neutralGround,
        bannerImage = "",
        bannerLink = "",
        meetingId = meeting.id,
        meetingNumber = meeting.number,
        runners = runners,
        listTrackerState = trackerConfiguration.pair.let { modes ->
            if (liveNow) {
                // Live events use the live tracker mode and all others use the pre-match mode.
                modes.live.toViewMode()
            } else {
                modes.preMatch.toViewMode()
            }
        },
        maxSets = maxSets,
    ).also {
        // The timer starts only for live events, running on the io dispatcher with computation as
        // its main context.
        if (liveNow) {
            it.startTimer(
                timerContext = dispatcherProvider.io(),
                mainContext = dispatcherProvider.computation
            )
        }
    }
}

/**
 * Capitalizes the first letter of every part of [this] split by [delimiter]
 */
private fun String.capitalizeWords(delimiter: String): String = split(delimiter).joinToString(delimiter) {
    // Splitting keeps empty parts, so repeated or edge delimiters survive the join unchanged. For
    // example, "a--b" split on "-" gives "A--B".
    when {
        it.isNotEmpty() -> {
            StringBuilder().apply {
                // Only a lowercase first letter is title-cased, using the default locale. The rest
                // of each part is left as it is.
                append(if (it.first().isLowerCase()) it.first().titlecase(Locale.getDefault()) else it.first().toString())
                append(it.substring(1))
            }.toString()
        }
        else -> it
    }
}

/**
 * Converts [this] to String for UI comprehensive purposes
 * e.g. FIRST_HALF_GOAL_LINE -> First Half Goal Line
 */
fun String.toDisplayName(): String {
    // Matches a run of letters and digits, then an underscore, then one letter or digit. An
    // underscore with no letter or digit after it does not match and stays.
    val regex = Regex("[a-zA-Z\\d]*_[a-z\\dA-Z]")

    // "FIRST_HALF_GOAL_LINE" matches "FIRST_H", "ALF_G" and "OAL_L", which gives "FIRST HALF GOAL
    // LINE". Lowercasing and capitalizing then give "First Half Goal Line". Hyphen and slash parts
    // are capitalized too.
    return regex.replace(this) {
        it.value.replace("_", " ")
    }.lowercase().capitalizeWords(" ").capitalizeWords("-").capitalizeWords("/")
}

private fun buildSelectionName(
    name: String?,
    apiPrices: List<Price>?,
    marketType: String?,
    homeName: String?,
    drawName: String?,
    awayName: String?,
    subType: String?,
    handicapValue: String
): String {
    // Market types listed in BetConstants.marketTypes get 1/X/2 style labels. All other markets
    // get handicap-style labels.
    if (marketType in BetConstants.marketTypes) {
        /* DOUBLE_CHANCE */
        subType?.also {
            // For DOUBLE_CHANCE, subTypes "1", "2" and "3" return fixed labels at once. Any other
            // subType falls through to the name replacement below.
            if (marketType == "DOUBLE_CHANCE") {
                when (it) {
                    "1" -> return "1X"
                    "2" -> return "X2"
                    "3" -> return "12"
                }
            }
        }

        /* replace selection with 1, X, and 2*/
        val getSelection = if (homeName != null) {
            // Replacements are case-insensitive and applied in order (home → "1", then away → "2",
            // then draw → "X"). A null home name makes the whole result "".
            if (name != null && name.contains(homeName, true)) name.replace(homeName, "1", true) else name
        } else null
        val setX = if (awayName != null) {
            if (getSelection != null && getSelection.contains(awayName, true)) {
                getSelection.replace(awayName, "2", true)
            } else getSelection
        } else null

        // A null draw name, or a null intermediate name, gives "" through orEmpty.
        return if (drawName != null) {
            if (setX != null && setX.contains(drawName, true)) setX.replace(drawName, "X", true) else setX
        } else {
            null
        }.orEmpty()
    }

    // Only the first price's handicap bounds are used.
    val high = apiPrices?.firstOrNull()?.handicapHigh
    val low = apiPrices?.firstOrNull()?.handicapLow

    // Equal bounds are shown once. Otherwise handicapValue is used, and if that is empty the bare
    // name. For example, "Over" with both bounds "2.5" gives "Over 2.5".
    return if (high == low) {
        if (!high.isNullOrEmpty()) {
            "$name $high"
        } else if (handicapValue.isNotEmpty()) {
            "$name $handicapValue"
        } else {
            name
        }
    } else {
        // Unequal bounds are shown as "name low, high". For example, "Over" with low "2.5" and
        // high "3" gives "Over 2.5, 3". If only one bound is set, it is appended alone.
        var result = name
        if (!low.isNullOrEmpty()) {
            result = "$result $low"
        }
        if (!high.isNullOrEmpty()) {
            result = if (!low.isNullOrEmpty()) "$result, $high" else "$result $high"
        }
        result
    }.orEmpty()
}

private fun DomainEventModel.buildEventScore(sportId: String?): ClockUiModel? =
    if (liveNow) {
        // For sportId "11" the commentary-level clock is used. Other sports use the clock of the
        // last period.
        val isTennis = sportId == "11"
        // The last period is the one with the greatest id, comparing ids as strings (a null id
        // counts as "").
        val lastPeriod = commentaryData.periods?.maxByOrNull { it.id.orEmpty() }
        val clock = if (isTennis) commentaryData.clock else lastPeriod?.clock
        val status = parseStatus(clock?.state)
        // While running, the offset adds the seconds elapsed since secondsPlayedText (0 when
        // absent) to periodText. Any other state shows periodText as it is.
        val offset = if (status == EventStatus.running) {
            clock?.periodText?.plus(clock.secondsPlayedText?.getSecondsSince() ?: 0)
        } else {
            clock?.periodText
        }

        // set is the last period's index, and game is the completed SET score count plus one.
        ClockUiModel(
            offset = offset,
            set = lastPeriod?.periodIndex?.toString(),
            game = sumPointsText(),
            type = parseGameType(lastPeriod?.type),
            state = status,
            lastUpdate = lastPeriod?.clock?.secondsPlayedText,
            id = clock?.secondsPlayedTextLast,
        )
    } else {
        null
    }

/**
 * The clock's state as the content service names it (RUNNING, PAUSED, STOPPED, COUNT_DOWN).
 */
internal fun parseStatus(state: String?): EventStatus = when (state) {
    "RUNNING" -> EventStatus.running
    "PAUSED" -> EventStatus.paused
    "STOPPED" -> EventStatus.stopped
    "COUNT_DOWN" -> EventStatus.countDown
    else -> EventStatus.unknown
}

/**
 * The part of the game a period's type names (SET, INNINGS, QUARTER_1...); any other is UNKNOWN.
 */
internal fun parseGameType(type: String?): GameType2 = GameType2.entries.firstOrNull { it.name == type } ?: GameType2.UNKNOWN

/**
 * Adds the numeric values of SCORE facts across all SET periods, then adds one. Non-numeric values
 * count as 0. For example, facts "1" and "2" give "4", and no periods gives "1".
 */
private fun DomainEventModel.sumPointsText() = commentaryData.periods?.asSequence()
    ?.filter { period -> "SET" == period.type }
    ?.mapNotNull { it.facts }
    ?.flatten()
    ?.filter { fact -> "SCORE" == fact.type }
    ?.fold(0) { acc, fact ->
        acc.plus(fact.value?.toIntOrNull() ?: 0)
    }?.inc()?.toString() ?: "1"

/**
 * An empty team list gives "0". Teams with points "2" and "1" give "3".
 */
private fun List<ParticipantSource>.sumTeamScores(): String? {
    return fold(0) { acc, i ->
        // Any team without points makes the total unknown
        if (i.score?.points == null) return null
        // Points that are present but not numeric count as 0. The return inside the fold leaves
        // the whole function with null.
        acc.plus(i.score?.points?.toIntOrNull() ?: 0)
    }.toString()
}

/**
 * Finds the market whose CMS name (or display name) matches [marketName], falling back
 * to the first available market and then to the first market.
 */
fun List<MarketUiModel>.findMarketByName(
    marketName: String,
    getCmsMarketName: (String) -> String?
): MarketUiModel? {
    // The match ignores case. Each market's originalGroupCode is compared through its CMS name, or
    // through toDisplayName when the lookup returns null.
    return firstOrNull {
        marketName.equals(getCmsMarketName(it.originalGroupCode) ?: it.originalGroupCode.toDisplayName(), true)
    } ?: firstOrNull { it.isAvailable } ?: firstOrNull()
}

/**
 * Updates the presented market of all events in the [this] list of [CouponModel].
 */
fun List<CouponModel>.updateMarketNames(marketName: String, getCmsMarketName: (String) -> String?) {
    // Switch according to name tag to display
    this.forEach { coupon ->
        coupon.events.value.forEach { event ->
            event.presentedMarket.value = event.markets.value.findMarketByName(marketName, getCmsMarketName)
        }
    }
}

/**
 * Updates the presented market of all events in the [EventUiModel] list.
 */
fun List<EventUiModel>.updateEventMarketNames(
    marketName: String,
    getCmsMarketName: (String) -> String?
) {
    // Switch according to name tag to display
    this.forEach { event ->
        event.presentedMarket.value = event.markets.value.findMarketByName(marketName, getCmsMarketName)
    }
}

// groupSections waits for a MarketGroup of a sport's favourite coupons (sportId, sportName, sportDisplayOrder,
// couponModels, selectedMarketChip, displayOrder) that no file declares (MarketGroup.kt is the event page's group of
// markets); nothing calls it.
// /**
//  * Groups the favourite coupons of each sport into a [MarketGroup]
//  */
// fun List<CouponModel>.groupSections(): List<MarketGroup> = mutableListOf<MarketGroup>().also { result ->
//     val mapBySportId = groupBy { it.sportId }
//
//     // Coupons are grouped by sport. Only favourite coupons, or coupons holding a favourite event,
//     // are kept. A sport with none of these gets no group.
//     mapBySportId.values.forEach { coupons ->
//         val filtered = coupons.filter { coupon ->
//             coupon.isFavorite.value || coupon.events.value.any { it.favorite.value }
//         }
//
//         // The leader coupon supplies the group's sport data and chip. Its selected chip is kept
//         // only if it appears among its own chips. Otherwise the first chip is used, else an empty
//         // ChipModel.
//         val leaderCoupon = filtered.firstOrNull()
//
//         if (filtered.isNotEmpty()) {
//             result.add(
//                 MarketGroup(
//                     sportId = leaderCoupon?.sportId.orEmpty(),
//                     sportName = leaderCoupon?.events?.value?.firstOrNull()?.sportName.orEmpty(),
//                     sportDisplayOrder = leaderCoupon?.events?.value?.firstOrNull()?.sportDisplayOrder ?: 0,
//                     couponModels = filtered,
//                     selectedMarketChip = leaderCoupon?.selectedMarketChip?.value
//                         ?.takeIf { selectedChip -> leaderCoupon.marketChips?.let { chips -> chips.isNotEmpty() && chips.any { it.id == selectedChip.id } } ?: false }
//                         ?: leaderCoupon?.marketChips?.firstOrNull() ?: ChipModel(),
//                 )
//             )
//         }
//     }
//
// }.sortedBy { e -> e.displayOrder }

//<editor-fold desc="First Coupons">
/**
 * Builds a [CouponModel] for every competition of the events
 */
fun List<EventUiModel>.buildSportSections(
    selectedMarketChip: ChipModel? = null,
    markets: List<Market>,
    favoriteCompetitions: List<String> = emptyList(),
    favoriteEvents: List<String> = emptyList(),
    sportId: String? = null,
    getCmsMarketName: (String) -> String?
): List<CouponModel> {

    // Coupons are added in the order each competition first appears in this list.
    val coupons: MutableList<CouponModel> = mutableListOf()

    // The chip is used only when one of the given markets has the same id. Otherwise filterChips
    // is null and each coupon gets the default chip.
    val filterChips = selectedMarketChip.takeIf { markets.any { market -> market.id() == it?.id } }

    // Events are grouped by tournamentNameWithRegion, which becomes the coupon's competition name
    // and key.
    this.asSequence().map { event -> event.tournamentNameWithRegion }.distinct().toList().forEach { id ->

        val eventUiModel: List<EventUiModel> = asSequence().map { event ->
            if (filterChips != null && isValidChip(filterChips)) {
                // This map runs on every event on each competition pass, before the filter, so
                // every event's presentedMarket is set to the chip's market.
                event.presentedMarket.value = event.markets.value.findMarketByName(filterChips.name, getCmsMarketName)
            }
            // favorite is rewritten from favoriteEvents and expanded reset to false on every
            // event. The sort below depends on favorite being current.
            event.favorite.value = favoriteEvents.contains(event.id)
            event.expanded.value = false
            // Only pinned events are kept. The comparison is reversed, so favourite events come
            // before the others. The sort is stable, so it otherwise keeps list order.
            event
        }.filter { it.tournamentNameWithRegion == id }.filter { it.displayed.value }.sortedWith { o1, o2 ->
            compareValues(o2.favorite.value, o1.favorite.value)
        }.toList()

        // A competition whose events are all hidden gets no coupon.
        if (eventUiModel.isNotEmpty()) {
            // The first, already sorted, event supplies the coupon's tournament id, region tag,
            // display order and favourite flag. A non-empty sportId argument overrides its sport
            // id.
            val polygamousEvent = eventUiModel.firstOrNull()

            // Every coupon gets chips for all the given markets, in the markets' order.
            coupons.add(
                CouponModel(
                    competition = id,
                    competitionId = polygamousEvent?.tournamentId.orEmpty(),
                    competitionWithRegion = id,
                    regionDrilldownTagId = polygamousEvent?.regionDrilldownTagId.orEmpty(),
                    sportId = sportId.takeIf { !it.isNullOrEmpty() } ?: polygamousEvent?.sportId.toString(),
                    events = mutableStateOf(eventUiModel),
                    marketChips = toChipModels(markets).toPersistentList(),
                    selectedMarketChip = mutableStateOf(
                        if (filterChips != null && isValidChip(filterChips)) filterChips else defaultChip(markets)
                    ),
                    isFavorite = mutableStateOf(favoriteCompetitions.contains(polygamousEvent?.tournamentId)),
                    displayOrder = polygamousEvent?.tournamentDisplayOrder ?: 0,
                )
            )
        }
    }

    return coupons
}

/**
 * Builds a single coupon, expanded, with the first given chip selected (or an empty ChipModel when
 * there are no chips).
 */
fun List<EventUiModel>.buildFirstSection(sportId: String, marketChips: List<ChipModel>): CouponModel {
    // Returned unchanged, as a default CouponModel, when no competition has a displayed event.
    var couponModel = CouponModel()

    val competitionList = this.map { it.tournamentNameWithRegion }

    // Each competition with displayed events overwrites couponModel, so only the last such
    // competition in list order is returned. Every event's expanded is reset to false along the
    // way.
    competitionList.distinct().forEach { id ->
        val eventUiModel: List<EventUiModel> = this.asSequence().map {
            it.expanded.value = false
            it
        }.filter { it.tournamentNameWithRegion == id }.filterNot { !it.displayed.value }.toList()
        if (eventUiModel.isNotEmpty()) {
            val defaultChip = marketChips.firstOrNull() ?: ChipModel()
            couponModel = CouponModel(
                competition = id,
                sportId = sportId,
                events = mutableStateOf(eventUiModel),
                marketChips = marketChips.toPersistentList(),
                selectedMarketChip = mutableStateOf(defaultChip),
                expanded = mutableStateOf(true),
            )
        }
    }

    return couponModel
}
//</editor-fold>

/**
 * A chip filters the coupons' markets only when it names one (an empty chip is none).
 */
private fun isValidChip(chip: ChipModel): Boolean = chip.id.isNotEmpty() && chip.name.isNotEmpty()

/**
 * One market chip for each market of the answer, in its order.
 */
fun List<Market>.toMarketChips(): List<ChipModel> = map { ChipModel(id = it.id(), name = it.name(), order = it.displayOrder()) }

private fun toChipModels(markets: List<Market>): List<ChipModel> = markets.toMarketChips()

/**
 * The first market's chip, or an empty chip when there is no market.
 */
private fun defaultChip(markets: List<Market>): ChipModel = toChipModels(markets).firstOrNull() ?: ChipModel()

/**
 * Replaces the group code of every market with [newName], when given
 */
fun List<MarketUiModel>.withGroupCode(newName: String? = null): List<MarketUiModel> = map {
    // Data class copy is shallow: the copy shares the original's state holders and outcome list. A
    // null newName keeps each market's group code.
    it.copy(groupCode = newName ?: it.groupCode)
}
