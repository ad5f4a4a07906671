package gr.dorberen.store.stub

/**
 * The event page's part of the sportsbook's content service: asked for events by id (v1/events with eventIds, as
 * EventUseCaseNamedImpl.getEvent asks for one event's details), [SportsEndpoints] answers each match that carries no
 * markets of its own with [withMarkets]: its two teams (home team n, away team n), its match result and its total goals
 * markets, pre-match, in-running and fixed-odds, in one market collection (DEFAULT); each match (one with markets of
 * its own too) its provider id (its own id, which the follow push takes) and its sport's id (the CMS's content id). Prices follow from the match's number (its id's last part), so matches differ.
 * A live match comes with its commentary: score, running clock, periods (sets for tennis); and with a video stream,
 * whose access (v1/streams/access/event/{id}) a signed-in player is given: its content URL and a token.
 * A live event's page asks for its markets apart (v1/events/markets, ContentApiService.fetchEventMarkets): the asked
 * events with those markets, only the asked market ids where it names some.
 */
object EventEndpoints {
    fun install(b: Backend) {
        b.route("GET", "api.sportsbook.example/v1/events/markets") { call ->
            val ids = call.query["eventIds"] ?: ""
            val marketIds = call.query["marketIds"]?.split(",").orEmpty().filter { it.isNotEmpty() }
            val events = SportsEndpoints.query(mapOf("eventIds" to ids)).map { event ->
                if (marketIds.isEmpty()) event
                else event + ("markets" to (event["markets"] as List<*>? ?: emptyList<Any>()).filter { (it as Map<*, *>)["id"] in marketIds })
            }
            b.ok(mapOf("data" to mapOf("events" to events)))
        }
        // The bet service's stream access (LiveStreamApi.fetchLiveStreamAccess): a signed-in player's access to a live
        // match's video stream, its content URL on this stand-in, with a token for that player; a match not live, or
        // without a stream, has none.
        b.route("POST", "api.sportsbook.example/v1/streams/access/event/{id}") { call ->
            SportsEndpoints.player(b, call) { msisdn ->
                val id = call.path.substringAfterLast('/')
                val live = SportsEndpoints.query(mapOf("eventIds" to id)).firstOrNull { it["liveNow"] == true && it["mediaProviders"] != null }
                    ?: return@player b.error(404, "STREAM_NOT_FOUND", "No stream for event $id")
                streamed += id
                b.ok(mapOf(
                    "player" to mapOf("username" to msisdn),
                    "data" to listOf(mapOf("streams" to listOf(mapOf(
                        "provider" to "Img",
                        "accessInfo" to mapOf(
                            "method" to "URL", "accessToken" to "$msisdn-${live["id"]}",
                            "contentUrl" to "${System.getProperty("store.backend")}/streams.sportsbook.example/${live["id"]}/video.mp4",
                        ),
                    )))),
                ))
            }
        }
    }

    /** The events whose stream a player was given access to. */
    val streamed: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun withMarkets(event: Map<String, Any?>): Map<String, Any?> {
        if (event["sortCode"] != "MTCH") return event
        val id = event["id"].toString()
        // The tracker's and the follow push's (SportsEndpoints' follows) id of the match: its own; its sport's id: the
        // sport's content id in the CMS catalogue.
        val tag = event["sportDrilldownTagId"].toString()
        val known = mapOf(
            "externalIds" to listOf(mapOf("provider" to "betradar", "id" to id)),
            "sportId" to (event["sportId"] ?: SportsEndpoints.sports.firstOrNull { it["drilldownTagId"].toString() == tag }?.get("contentId")?.toString()),
        )
        if (event["markets"] != null) return event + known
        val n = id.substringAfterLast('-').toIntOrNull() ?: 1
        fun outcome(market: String, type: String, name: String, order: Int, price: Double) = mapOf(
            "id" to "$market-$type", "name" to name, "type" to type, "displayOrder" to order, "status" to "OPEN",
            "prices" to listOf(mapOf("decimal" to price, "numerator" to (price * 100 - 100).toInt(), "denominator" to 100, "displayOrder" to 1, "priceType" to "LP")),
        )
        fun market(suffix: String, name: String, groupCode: String, order: Int, outcomes: (String) -> List<Map<String, Any?>>) = "$id-$suffix".let { marketId ->
            mapOf(
                "id" to marketId, "name" to name, "groupCode" to groupCode, "displayOrder" to order, "status" to "OPEN",
                "displayed" to true, "rcpAvailable" to true, "rcpBetInRun" to true, "fixedOddsAvailable" to true, "outcomes" to outcomes(marketId),
            )
        }
        val home = "Home team $n"
        val away = "Away team $n"
        val markets = listOf(
            market("result", "Match result", "MATCH_RESULT", 1) {
                listOf(outcome(it, "H", home, 1, 1.5 + n / 10.0), outcome(it, "D", "Draw", 2, 3.2), outcome(it, "A", away, 3, 4.5 - n / 10.0))
            },
            market("goals", "Total goals over/under 2.5", "TOTAL_GOALS", 2) {
                listOf(outcome(it, "O", "Over 2.5", 1, 1.9), outcome(it, "U", "Under 2.5", 2, 1.9))
            },
        )
        val collection = mapOf(
            "id" to "DEFAULT", "name" to "Main", "displayOrder" to 1, "marketCount" to markets.size, "marketIds" to markets.map { it["id"] },
        )
        val teams = listOf(mapOf("id" to "$id-home", "name" to home, "side" to "HOME"), mapOf("id" to "$id-away", "name" to away, "side" to "AWAY"))
        // A live match has its commentary, and a video stream (its media provider), which the stream access serves.
        val live = if (event["liveNow"] == true) mapOf(
            "commentary" to commentary(id, n, event["startTime"].toString(), tag),
            "mediaProviders" to listOf(mapOf("id" to "$id-video", "name" to "Img", "providerCode" to "IMG", "mediaType" to "VIDEO")),
        ) else emptyMap()
        return event + known + ("teams" to teams) + ("markets" to markets) + ("collections" to listOf(collection)) + live
    }

    /**
     * A live match's commentary: its sides (home, away), each side's score (the match's number and two more, the
     * number), the clock running since the match's start; its periods: the whole match (ALL), or the periods played
     * with the sides' scores: a tennis match's sets (6-4, 3-5), a basketball match's quarters (25-20, 18-22).
     */
    private fun commentary(id: String, n: Int, start: String, tag: String): Map<String, Any?> {
        fun facts(period: String, home: Int, away: Int) = listOf(
            mapOf("id" to "$period-h", "type" to "SCORE", "value" to home.toString(), "participantId" to "$id-p1"),
            mapOf("id" to "$period-a", "type" to "SCORE", "value" to away.toString(), "participantId" to "$id-p2"),
        )
        val begun = java.time.Instant.parse(start)
        val played = mapOf("3" to ("SET" to listOf(6 to 4, 3 to 5)), "2" to ("QUARTER" to listOf(25 to 20, 18 to 22)))[tag]
        val sets = tag == "3"
        val periods = played?.let { (type, scores) ->
            scores.mapIndexed { i, (home, away) ->
                mapOf("id" to "$id-p${i + 1}", "type" to type, "periodIndex" to i + 1, "startTime" to begun.plusSeconds(1200L * i).toString(), "facts" to facts("$id-p${i + 1}", home, away))
            }
        } ?: listOf(mapOf("id" to "$id-all", "type" to "ALL", "startTime" to start, "facts" to facts("$id-all", n + 2, n)))
        return mapOf(
            "id" to "$id-commentary",
            "participants" to listOf(
                mapOf("id" to "$id-p1", "name" to "Home team $n", "roleCode" to "HOME", "role" to "HOME"),
                mapOf("id" to "$id-p2", "name" to "Away team $n", "roleCode" to "AWAY", "role" to "AWAY"),
            ),
            "clock" to mapOf(
                "id" to "$id-clock", "state" to "RUNNING", "lastUpdate" to java.time.Instant.now().toString(),
                "offset" to java.time.Duration.between(begun, java.time.Instant.now()).seconds.toInt(),
            ),
            "facts" to when {
                sets -> facts("$id-sets", 1, 1)
                played != null -> facts("$id-score", played.second.sumOf { it.first }, played.second.sumOf { it.second })
                else -> facts("$id-score", n + 2, n)
            },
            "periods" to periods,
        )
    }
}
