package gr.dorberen.store.stub

/**
 * The sportsbook home's CMS content (unnamed/CmsApiService.kt under api.sportsbook.example/cms-os): its
 * featured links, the popular tournaments (v1/populars: one a sport of [SportsEndpoints.sports], leading to
 * that sport's league), and its stories (v1/stories): a story a popular tournament with a button to it,
 * and one more for players who opted in to the rewards programme (optIn=true); and the boosted match winner
 * that SportsEndpoints' boosted matches carry; its event cards (v1/cards): a card for each match on offer
 * ([SportsEndpoints.events], of the asked sport when one is), offered in play for a live match, pre-game for the others.
 */
object HomeEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"

    /** The popular tournaments: a league a sport of the catalogue. */
    private val populars: List<Map<String, Any?>> get() = SportsEndpoints.sports.map { sport ->
        val tag = sport["drilldownTagId"].toString()
        mapOf(
            "id" to "$tag-league", "title" to "${sport["sport"]} league", "name" to "${sport["sport"]} league",
            "type" to "tournaments", "sportId" to tag, "sportName" to sport["sport"], "tournamentId" to "$tag-league",
            "url" to "/sport/$tag/tournament/$tag-league", "img" to "", "priority" to tag.toInt(),
        )
    }

    private fun story(id: String, title: String, subTitle: String, link: Map<String, Any?>?) = mapOf(
        "id" to id, "title" to title, "subTitle" to subTitle, "layout" to "single",
        "image" to mapOf("src" to ""), "avatarImage" to mapOf("pictureSource" to ""),
        "scheduler" to mapOf("active" to true),
        "buttons" to listOfNotNull(link?.let { mapOf("text" to "Bet now", "sbLinks" to it) }),
    )

    /**
     * A boosted match's price boost (the home's price boosts): its match winner market, whose first team is
     * boosted from its base price (LP_BASE: 4 plus the sport's tag, the match id's first part) to the boosted one (LP: one more).
     */
    fun boostedMarkets(eventId: String, sport: String): List<Map<String, Any?>> = (4 + eventId.substringBefore("-").toInt()).let { base -> listOf(mapOf(
        "id" to "$eventId-winner", "name" to "Match winner", "groupCode" to "MATCH_WINNER", "displayOrder" to 1,
        "hasBoostedOutcome" to true, "displayed" to true, "fixedOddsAvailable" to true,
        "outcomes" to listOf(mapOf(
            "id" to "$eventId-winner-1", "name" to "$sport team 1", "displayOrder" to 1, "boosted" to true, "displayed" to true,
            "prices" to listOf(
                mapOf("decimal" to base + 1.0, "numerator" to base, "denominator" to 1, "displayOrder" to 1, "priceType" to "LP"),
                mapOf("decimal" to base.toDouble(), "numerator" to base - 1, "denominator" to 1, "displayOrder" to 2, "priceType" to "LP_BASE"),
            ),
        )),
    )) }

    /** The event cards of [sportId]'s matches (all sports' when null), in the matches' order. */
    private fun cards(sportId: String?): List<Map<String, Any?>> =
        SportsEndpoints.events.filter { sportId == null || it["sportDrilldownTagId"] == sportId }.mapIndexed { i, event ->
            val live = event["liveNow"] == true
            mapOf(
                "id" to event["id"], "sportId" to event["sportDrilldownTagId"], "type" to "event", "active" to true,
                "offeredInPlay" to live, "offeredPregame" to !live, "img" to "", "imgLive" to "", "link" to "", "priority" to i + 1,
            )
        }

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/cards") { call -> b.ok(cards(call.query["sportId"])) }
        b.route("GET", "$CMS/v1/populars") { b.ok(populars) }
        b.route("GET", "$CMS/v1/stories") { call ->
            val stories = populars.map { story("story-${it["id"]}", "${it["title"]} this week", "Back your team in the ${it["title"]}", it) }
            val members = if (call.query["optIn"] == "true") listOf(story("story-rewards", "Rewards week", "Double points on every slip", null)) else emptyList()
            b.ok(stories + members)
        }
    }
}
