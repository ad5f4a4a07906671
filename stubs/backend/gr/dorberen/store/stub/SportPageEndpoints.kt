package gr.dorberen.store.stub

/**
 * The sport page's part of the sportsbook's content service (unnamed/ContentApiService.kt's
 * v1/drilldown-nodes with drillDownIds): below each catalogue sport ([SportsEndpoints.sports]) its regions and
 * their competitions. Asked for a node, it answers the path from the root: a sport with all its regions, or a
 * region (or the region of a competition) under its sport, each region with its competitions.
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
}
