package gr.dorberen.store.stub

/**
 * The stand-in's Eurojackpot quick plays (unnamed/LoyaltyApi.getEurojackpotQuickPlays under
 * retailapi.example): the active quick plays of [quickPlays], each with its areas (a system, how
 * many numbers and Euronumbers), its draws and whether the lobby features it; the request asks for
 * the quick plays of the set it names (quickPlays), others are not sent.
 */
object EurojackpotEndpoints {
    /** The catalogue, per set: quick plays as the lobby set-up holds them. */
    val quickPlays = mutableMapOf(
        1 to listOf(
            quickPlay(1, featured = 1, button = "Play 2 columns", text = "Two columns, four draws", draws = 4, areas = listOf(null to (5 to 2), null to (5 to 2))),
            quickPlay(2, featured = 0, button = "Play system 34", text = "System 34 with 3 Euronumbers", draws = 1, areas = listOf("34" to (9 to 3))),
            quickPlay(3, featured = 0, button = "Retired", text = "No longer offered", draws = 1, areas = emptyList(), active = 0),
        ),
    )

    fun install(b: Backend) {
        b.route("POST", "retailapi.example/eurojackpot") { call ->
            val set = (call.body["quickPlays"] as? Number)?.toInt() ?: 1
            b.ok(mapOf("code" to 200, "quickplays" to quickPlays[set].orEmpty()))
        }
    }

    private fun quickPlay(id: Int, featured: Int, button: String, text: String, draws: Int, areas: List<Pair<String?, Pair<Int, Int>>>, active: Int = 1) = mapOf(
        "id" to id, "featured" to featured, "active" to active,
        "image" to mapOf("en" to "https://loyalty.example/quickplays/$id.png", "gr" to "https://loyalty.example/quickplays/$id.png"),
        "button" to mapOf("en" to button, "gr" to button),
        "consecutive_draws" to draws,
        "description" to mapOf("en" to text, "gr" to text),
        "areas" to areas.map { (system, counts) -> mapOf("system" to system, "numbers" to counts.first, "specials" to counts.second) },
    )
}
