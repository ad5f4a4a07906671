package gr.dorberen.store.stub

/**
 * Stand-in for the sportsbook content service's popular bets (api.sportsbook.example, v1/events/by-price, which
 * ContentApiService.fetchEventsByPrice calls): the events of SportsEndpoints' offer (of the asked drill-down tags and
 * sorts) holding only their outcomes priced from minPrice to maxPrice, at most numOutcomes of them, the lowest prices first.
 */
object PopularBetsEndpoints {
    fun install(b: Backend) {
        b.route("GET", "api.sportsbook.example/v1/events/by-price") { call ->
            val q = call.query
            val tags = q["drilldownTagIds"]?.split(",").orEmpty()
            val sorts = q["sortsIncluded"]?.split(",").orEmpty()
            val min = q["minPrice"]?.toDoubleOrNull() ?: 0.0
            val max = q["maxPrice"]?.toDoubleOrNull() ?: Double.MAX_VALUE
            val offer = (SportsEndpoints.events.map { it + ("sortCode" to "MTCH") } + SportsEndpoints.upcoming)
                .filter { (tags.isEmpty() || it["sportDrilldownTagId"] in tags) && (sorts.isEmpty() || it["sortCode"] in sorts) }
            fun price(outcome: Map<*, *>) = ((outcome["prices"] as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("decimal") as? Double
            // the outcomes in range, cheapest first, up to the limit
            val chosen = BetSlipEndpoints.outcomes(offer).map { it.third }
                .filter { price(it)?.let { p -> p in min..max } == true }
                .sortedBy { price(it) }.take(q["numOutcomes"]?.toIntOrNull() ?: Int.MAX_VALUE).toSet()
            val events = offer.mapNotNull { event ->
                val markets = (event["markets"] as? List<*>).orEmpty().mapNotNull { market ->
                    @Suppress("UNCHECKED_CAST") val m = market as Map<String, Any?>
                    val outcomes = (m["outcomes"] as? List<*>).orEmpty().filter { it in chosen }
                    if (outcomes.isEmpty()) null else m + ("outcomes" to outcomes)
                }
                if (markets.isEmpty()) null else event + ("markets" to markets)
            }.sortedBy { it["startTime"] as String }
            b.ok(mapOf("data" to mapOf("events" to events)))
        }
    }
}
