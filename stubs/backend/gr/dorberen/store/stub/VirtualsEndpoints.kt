package gr.dorberen.store.stub

import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The sportsbook's virtual sports: the CMS's assets configuration (unnamed/CmsApiService.kt's
 * v1/assets/configuration.json), whose virtuals are the landing's sections (a code, the drill-down tags
 * of its classes, its order, events limit and name in each language), and the virtual sliders (v1/virtual/sliders,
 * the landing's banners), and the races' stream. The virtual events ([events]) join the content service's events (v1/events, and its virtual events v1/events/virtual,
 * SportsEndpoints.query) when a query asks for a virtual sport's tag: a round of matches every three minutes from
 * the next three-minute mark (match result markets, EventEndpoints), and races whose winner and forecast markets hold a
 * runner (its number) an outcome, and whose catch zone market a runner and a zone. The matchday's rounds are meetings of its league: two matches a round and the round's goals (a TNMT
 * event: the goals all its matches score, over or under), which a query asks for by the round's meeting id.
 */
object VirtualsEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"

    /** The virtual sports: code, drill-down tag (unnamed/Sport.kt's ids), the sport whose icon it shows, name. */
    private val virtuals = listOf(
        listOf("FOOTBALL", "2467", "1", "Virtual football"),
        listOf("MATCHDAY", "2466", "1", "Matchday"),
        listOf("BASKETBALL", "17963", "2", "Virtual basketball"),
        listOf("RACING", "79", "79", "Greyhound racing"),
    )

    private val configuration get() = mapOf(
        "widgetsConfig" to widgets,
        "virtuals" to virtuals.mapIndexed { i, (code, tag, sport, name) ->
            val localization = mapOf("name" to name, "unavailableLiveStreamTitle" to "The stream starts soon")
            mapOf(
                "code" to code, "imageSportId" to sport, "classes" to listOf(tag), "displayOrder" to i + 1, "eventsLimit" to 3,
                "localizations" to mapOf("en" to localization, "gr" to localization), "streams" to streams(code, tag),
            )
        },
    )

    /** A virtual sport's streams (a URL, the window of the day, "HH:mm" to "HH:mm"): the races stream all day, the others have none. */
    private fun streams(code: String, tag: String): List<Map<String, Any?>> =
        if (code != "RACING") emptyList()
        else listOf(mapOf("url" to "${System.getProperty("store.backend")}/streams.sportsbook.example/v$tag/race.mp4", "activeFrom" to "00:00", "activeTo" to "23:59"))

    /** The CMS's widgets: the special competition's banner (its image under the CMS, the A-Z tree's Premier League, the screens showing it). */
    private val widgets = mapOf(
        "tournamentBanner" to mapOf(
            "imageURL" to mapOf("en" to "/banners/premier-league.png", "el" to "/banners/premier-league.png"),
            "tournamentId" to "1-r1-t1", "screens" to listOf("nextCoupon"),
        ),
    )

    private val sliders = listOf(
        mapOf("type" to "externalPage", "img" to "/virtuals/banner-rules.png", "link" to "https://www.sportsbook.example/virtuals/rules", "active" to true, "index" to 1),
    )

    /** The virtual sports (their codes) whose rounds are off, which have no events: a test sets them. */
    val off: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The virtual events of the asked tags, reckoned from the minute of the call. */
    fun events(tags: List<String>): List<Map<String, Any?>> {
        val now = Instant.now().truncatedTo(ChronoUnit.MINUTES)
        val start = now.plus(3L - now.epochSecond / 60 % 3, ChronoUnit.MINUTES)
        return virtuals.filter { (it[1] in tags || "v${it[1]}" in tags) && it[0] !in off }.flatMap { (code, tag, _, name) ->
            val tournament = mapOf("id" to "v$tag", "name" to name, "displayOrder" to "1")
            val base = mapOf("sportDrilldownTagId" to tag, "competitionDrilldownTagId" to "v$tag", "active" to true, "liveNow" to false, "started" to false, "type" to tournament)
            if (code == "MATCHDAY") return@flatMap matchday(base, tag, start)
            (1..3).map { n ->
                val id = "v$tag-$n"
                val at = start.plus(3L * (n - 1), ChronoUnit.MINUTES).toString()
                if (code == "RACING") {
                    base + mapOf(
                        "id" to id, "name" to "Race $n", "sortCode" to "MTCH", "startTime" to at,
                        "markets" to listOf(
                            raceMarket(id, "winner", "Winner", "WINNER", 1), raceMarket(id, "forecast", "Forecast", "FORECAST", 2),
                            catchZoneMarket(id),
                        ),
                    )
                } else {
                    EventEndpoints.withMarkets(base + mapOf("id" to id, "name" to "$name match $n", "sortCode" to "MTCH", "startTime" to at))
                }
            }
        }
    }

    /**
     * A race's market of its six runners (traps), an outcome a runner with its number: the winner's price grows with
     * the trap; a forecast (first and second) pays the winner's price times the runners in the field less one.
     */
    private fun raceMarket(race: String, key: String, name: String, type: String, order: Int): Map<String, Any?> = mapOf(
        "id" to "$race-$key", "name" to name, "groupCode" to type, "displayOrder" to order,
        "status" to "OPEN", "displayed" to true, "fixedOddsAvailable" to true,
        "outcomes" to (1..6).map { trap ->
            val decimal = (2.0 + trap) * (if (type == "WINNER") 1 else 5)
            mapOf(
                "id" to "$race-$key-$trap", "name" to "Trap $trap", "runnerNumber" to trap, "displayOrder" to trap, "status" to "OPEN",
                "prices" to listOf(mapOf("decimal" to decimal, "numerator" to (decimal - 1).toInt(), "denominator" to 1, "displayOrder" to 1, "priceType" to "LP")),
            )
        },
    ) + (if (type == "WINNER") emptyMap() else mapOf("subType" to type))

    /** The traps' colours, trap 1 first. */
    private val trapColours = listOf("Red", "Blue", "White", "Black", "Orange", "Striped")

    /**
     * A race's winner and catch zone market: an outcome a runner (its trap's colour and number) and a zone it finishes
     * in, named "colour zone"; the price grows with the trap and the zone.
     */
    private fun catchZoneMarket(race: String): Map<String, Any?> = mapOf(
        "id" to "$race-catchzone", "name" to "Winner and catch zone", "groupCode" to "WINNER_AND_CATCHZONE", "subType" to "WINNER_AND_CATCHZONE",
        "displayOrder" to 3, "status" to "OPEN", "displayed" to true, "fixedOddsAvailable" to true,
        "outcomes" to trapColours.flatMapIndexed { i, colour ->
            listOf("Inner", "Middle", "Outer").mapIndexed { z, zone ->
                val decimal = (2.0 + i + 1) * (z + 2)
                mapOf(
                    "id" to "$race-catchzone-${i + 1}-${zone.lowercase()}", "name" to "$colour $zone", "runnerNumber" to i + 1,
                    "displayOrder" to 3 * i + z + 1, "status" to "OPEN",
                    "prices" to listOf(mapOf("decimal" to decimal, "numerator" to (decimal - 1).toInt(), "denominator" to 1, "displayOrder" to 1, "priceType" to "LP")),
                )
            }
        },
    )

    /** The matchday league's three rounds from [start], a round every three minutes: its two matches and its goals. */
    private fun matchday(base: Map<String, Any?>, tag: String, start: Instant): List<Map<String, Any?>> = (1..3).flatMap { n ->
        val meeting = mapOf("id" to "v$tag-r$n", "code" to "MATCHDAY", "number" to n)
        val round = base + mapOf("startTime" to start.plus(3L * (n - 1), ChronoUnit.MINUTES).toString(), "meeting" to meeting)
        val matches = (2 * n - 1..2 * n).map { k ->
            EventEndpoints.withMarkets(round + mapOf("id" to "v$tag-r$n-$k", "name" to "Matchday match $k", "sortCode" to "MTCH"))
        }
        val goals = "v$tag-r$n-goals"
        matches + (round + mapOf(
            "id" to goals, "name" to "Round $n goals", "sortCode" to "TNMT",
            "markets" to listOf(mapOf(
                "id" to "$goals-total", "name" to "Round goals over/under 4.5", "groupCode" to "ROUND_GOALS", "displayOrder" to 1, "status" to "OPEN",
                "displayed" to true, "fixedOddsAvailable" to true,
                "outcomes" to listOf("Over 4.5" to "O", "Under 4.5" to "U").mapIndexed { i, (label, type) ->
                    mapOf(
                        "id" to "$goals-total-$type", "name" to label, "type" to type, "displayOrder" to i + 1, "status" to "OPEN",
                        "prices" to listOf(mapOf("decimal" to 1.85, "numerator" to 85, "denominator" to 100, "displayOrder" to 1, "priceType" to "LP")),
                    )
                },
            )),
        ))
    }

    /** The virtual sports' tags of the asked event ids (a virtual event's id begins with its tag: v2467-1), which a virtual sport's page asks for its selected event's markets by. */
    fun tagsOf(ids: List<String>): List<String> = ids.filter { it.startsWith("v") }.map { it.substringBefore('-') }

    /** Whether [event] is of a meeting the query asks for ([meetings], its meetingIds; none asks for every event). */
    fun inMeetings(event: Map<String, Any?>, meetings: List<String>): Boolean =
        meetings.isEmpty() || (event["meeting"] as? Map<*, *>)?.get("id") in meetings

    /** Every virtual event: the slip builder's part of the offer (BetSlipEndpoints). */
    val offer: List<Map<String, Any?>> get() = events(virtuals.map { it[1] })

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/assets/configuration.json") { b.ok(configuration) }
        b.route("GET", "$CMS/v1/virtual/sliders") { b.ok(sliders) }
        // the content service's virtual events (a virtual sport's page, the matchday's leagues): the events query of its tags
        b.route("GET", "api.sportsbook.example/v1/events/virtual") { call ->
            val tags = listOfNotNull(call.query["drillDownTagIds"]?.let { "drilldownTagIds" to it }).toMap()
            b.ok(mapOf("data" to mapOf("events" to SportsEndpoints.query(call.query - "drillDownTagIds" + tags))))
        }
        // a virtual event's details by id (the racing page's race, and the races after it for consecutive draws)
        b.route("GET", "api.sportsbook.example/v1/events/virtual/details") { call ->
            val ids = call.query["eventIds"]?.split(",").orEmpty()
            b.ok(mapOf("data" to mapOf("events" to offer.filter { it["id"] in ids })))
        }
    }
}
