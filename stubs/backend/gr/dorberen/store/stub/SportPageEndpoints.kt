package gr.dorberen.store.stub

/**
 * The sport page's part of the sportsbook's content service (unnamed/ContentApiService.kt's
 * v1/drilldown-nodes with drillDownIds): below each catalogue sport ([SportsEndpoints.sports]) its regions and
 * their competitions. Asked for a node, it answers the path from the root: a sport with all its regions, or a
 * region (or the region of a competition) under its sport, each region with its competitions. A competition's
 * matches ([matches]) join the content service's events (v1/events) when a query asks for its drill-down tag.
 */
object SportPageEndpoints {
    /** Regions of each sport's drill-down tag, each with its competitions' names. */
    private val regions = mapOf(
        "1" to listOf("England" to listOf("Premier League", "Championship"), "Spain" to listOf("La Liga")),
        "2" to listOf("Europe" to listOf("EuroLeague")),
        "3" to listOf("World" to listOf("ATP Tour")),
    )

    private fun region(tag: String, n: Int, name: String, competitions: List<String>): Map<String, Any> = mapOf(
        "id" to "r$tag-$n", "refRecordId" to "r$tag-$n", "name" to name, "displayOrder" to n, "parentDrilldownNodeId" to tag,
        "drilldownNodes" to competitions.mapIndexed { i, c ->
            mapOf("id" to "c$tag-$n-${i + 1}", "refRecordId" to "c$tag-$n-${i + 1}", "name" to c, "displayOrder" to i + 1, "parentDrilldownNodeId" to "r$tag-$n")
        },
    )

    /** The root-to-node path of the asked node ids, or null for ids it does not hold. */
    fun nodes(ids: String): Map<String, Any>? {
        val id = ids.split(",").first()
        for (sport in SportsEndpoints.sports) {
            val tag = sport["drilldownTagId"].toString()
            val own = regions[tag].orEmpty().mapIndexed { i, (name, competitions) -> region(tag, i + 1, name, competitions) }
            val shown = if (id == tag) own else own.filter { r -> r["id"] == id || (r["drilldownNodes"] as List<*>).any { (it as Map<*, *>)["id"] == id } }
            if (shown.isEmpty()) continue
            val node = mapOf("id" to tag, "refRecordId" to sport["contentId"].toString(), "name" to sport["sport"], "displayOrder" to tag.toInt(),
                "parentDrilldownNodeId" to "0", "drilldownNodes" to shown)
            return mapOf("data" to mapOf("drilldownNodes" to listOf(mapOf("id" to "0", "name" to "Sports", "drilldownNodes" to listOf(node)))))
        }
        return null
    }

    /** The outright (TNMT) events of the asked competitions' tags: a competition's winner, its teams the outcomes (odds rising by team). */
    fun outrights(tags: List<String>): List<Map<String, Any?>> {
        val end = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS).plusSeconds(86400L * 60)
        return regions.flatMap { (tag, own) ->
            own.flatMapIndexed { r, (region, competitions) ->
                competitions.mapIndexedNotNull { c, name -> "c$tag-${r + 1}-${c + 1}".takeIf { it in tags }?.let { it to name } }.map { (id, name) ->
                    mapOf(
                        "id" to "$id-winner", "name" to "$name winner", "sportDrilldownTagId" to tag, "competitionDrilldownTagId" to id,
                        "regionDrilldownTagId" to "r$tag-${r + 1}", "active" to true, "liveNow" to false, "started" to false,
                        "sortCode" to "TNMT", "type" to mapOf("id" to id, "name" to name), "class" to mapOf("name" to region), "startTime" to end.toString(),
                        "markets" to listOf(mapOf(
                            "id" to "$id-winner-m", "name" to "Winner", "groupCode" to "OUTRIGHT_WINNER", "displayOrder" to 1,
                            "outcomes" to (1..3).map {
                                mapOf(
                                    "id" to "$id-winner-$it", "name" to "$name team $it", "displayOrder" to it,
                                    "prices" to listOf(mapOf("decimal" to 2.0 * it + 1, "numerator" to 2 * it, "denominator" to 1, "displayOrder" to 1, "priceType" to "LP")),
                                )
                            },
                        )),
                    )
                }
            }
        }
    }

    /** The matches of the asked competitions' tags: two a competition, tomorrow and the day after at 18:00 UTC, with their markets ([EventEndpoints.withMarkets]);
     * a list's match carries no teams, so its row shows the match's name. */
    fun matches(tags: List<String>): List<Map<String, Any?>> {
        val day = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS)
        return regions.flatMap { (tag, own) ->
            own.flatMapIndexed { r, (region, competitions) ->
                competitions.mapIndexedNotNull { c, name -> "c$tag-${r + 1}-${c + 1}".takeIf { it in tags }?.let { Triple(it, name, c + 1) } }
                    .flatMap { (id, name, order) ->
                        (1..2).map { n ->
                            EventEndpoints.withMarkets(mapOf(
                                "id" to "$id-$n", "name" to "$name match $n", "sportDrilldownTagId" to tag, "competitionDrilldownTagId" to id,
                                "regionDrilldownTagId" to "r$tag-${r + 1}", "active" to true, "liveNow" to false, "started" to false,
                                "sortCode" to "MTCH", "type" to mapOf("id" to id, "name" to name, "displayOrder" to "$order"),
                                "class" to mapOf("name" to region), "startTime" to day.plusSeconds(86400L * n + 64800).toString(),
                            )) - "teams"
                        }
                    }
            }
        }
    }
}
