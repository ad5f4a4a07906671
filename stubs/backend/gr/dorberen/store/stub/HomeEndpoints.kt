package gr.dorberen.store.stub

/**
 * The sportsbook home's CMS content (unnamed/CmsApiService.kt under api.sportsbook.example/cms-os): its
 * featured links, the popular tournaments (v1/links: one a sport of [SportsEndpoints.sports], leading to
 * that sport's league), and its stories (v1/stories): a story a popular tournament with a button to it,
 * and one more for players who opted in to the rewards programme (optIn=true).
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

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/links") { b.ok(populars) }
        b.route("GET", "$CMS/v1/stories") { call ->
            val stories = populars.map { story("story-${it["id"]}", "${it["title"]} this week", "Back your team in the ${it["title"]}", it) }
            val members = if (call.query["optIn"] == "true") listOf(story("story-rewards", "Rewards week", "Double points on every slip", null)) else emptyList()
            b.ok(stories + members)
        }
    }
}
