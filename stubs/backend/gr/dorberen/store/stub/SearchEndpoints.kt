package gr.dorberen.store.stub

/**
 * The sportsbook's search (unnamed/ContentApiService.kt's v1/search under api.sportsbook.example) and
 * the CMS's quick links (unnamed/CmsApiService.kt's v1/links): a search answers the tournaments of
 * [SportsEndpoints.regions] whose name holds the query (under their region's node), the events of the
 * offer ([SportsEndpoints.events], [SportsEndpoints.upcoming]) whose name holds it, and the events with
 * an outcome whose name holds it; the quick links are the tree's tournaments, a link each.
 */
object SearchEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"
    private const val BET = "api.sportsbook.example/v1"

    private fun tournaments(): List<Triple<String, Map<String, Any?>, Map<String, Any?>>> =
        SportsEndpoints.sports.flatMap { sport ->
            val tag = sport["drilldownTagId"].toString()
            SportsEndpoints.regions(tag).flatMap { region ->
                @Suppress("UNCHECKED_CAST")
                (region["drilldownNodes"] as List<Map<String, Any?>>).map { Triple(tag, region, it) }
            }
        }

    fun install(b: Backend) {
        b.route("GET", "$BET/search") { call ->
            val query = call.query["query"].orEmpty().trim()
            val limit = call.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
            fun holds(name: Any?) = query.isNotEmpty() && name.toString().contains(query, ignoreCase = true)
            val offer = SportsEndpoints.events.map { it + ("sortCode" to "MTCH") } + SportsEndpoints.upcoming
            val competitions = tournaments().filter { (_, _, t) -> holds(t["name"]) }.map { (_, region, t) ->
                mapOf("ref" to t["id"], "match" to query, "detail" to t + ("parentDrilldownNodeId" to region["id"]))
            }
            val events = offer.filter { holds(it["name"]) }.map { mapOf("ref" to it["id"], "match" to query, "detail" to it) }
            val outcomes = offer.filter { e ->
                @Suppress("UNCHECKED_CAST")
                (e["markets"] as List<Map<String, Any?>>?).orEmpty().any { m -> (m["outcomes"] as List<Map<String, Any?>>).any { holds(it["name"]) } }
            }.map { mapOf("ref" to it["id"], "match" to query, "detail" to it) }
            b.ok(mapOf("data" to mapOf("search" to mapOf(
                "competitions" to competitions.take(limit), "events" to events.take(limit), "outcomes" to outcomes.take(limit),
            ))))
        }
        b.route("GET", "$CMS/v1/links") {
            b.ok(tournaments().mapIndexed { i, (tag, region, t) ->
                val sport = SportsEndpoints.sports.first { it["drilldownTagId"].toString() == tag }
                mapOf(
                    "id" to t["id"], "title" to t["name"], "name" to t["name"], "type" to "tournaments", "img" to "",
                    "sportId" to tag, "sportName" to sport["sport"], "tournamentId" to t["id"], "categoryName" to region["name"],
                    "url" to "/sport/$tag/tournament/${t["id"]}", "priority" to i + 1,
                )
            })
        }
    }
}
