package gr.dorberen.store.stub

/**
 * The stand-in's lobby endpoints (unnamed/LoyaltyApi.kt under retailapi.example): the lobby set-up
 * with its games, game order and banners, and the anniversary campaign. The set-up is kept per
 * player in [setups], so a test can change what the lobby shows; participating in the anniversary
 * (set = 1) is remembered per msisdn; the tipster set-up answers from [tipsters].
 */
object LobbyEndpoints {
    private const val RETAIL = "retailapi.example"

    /** What the lobby set-up answers for each msisdn (the default when absent). */
    val setups = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()
    private val anniversary = java.util.concurrent.ConcurrentHashMap<String, Int>()
    /** Tipster nicknames by msisdn: the set-up of a player (by session) without one answers code 404. */
    val tipsters = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun install(b: Backend) {
        b.route("POST", "$RETAIL/lobby") { call ->
            val msisdn = call.body["msisdn"] as? String
            val account = b.accounts[msisdn]
            if (account == null) b.error(404, "BYOD_NOT_FOUND", "No such player")
            else b.ok(setups[account.msisdn] ?: defaultSetup(account))
        }
        b.route("POST", "$RETAIL/tipster") { call ->
            val account = b.account(call)
            val nickname = account?.let { tipsters[it.msisdn] }
            b.ok(if (nickname == null) mapOf("code" to 404) else mapOf("code" to 200, "nickname" to nickname, "following" to 0) + TipsterEndpoints.feed(account!!))
        }
        b.route("POST", "$RETAIL/lotto_anniversary") { call ->
            val msisdn = call.body["msisdn"] as? String ?: ""
            if ((call.body["set"] as? Number)?.toInt() == 1) anniversary[msisdn] = 1
            val set = anniversary[msisdn] ?: 0
            b.ok(mapOf(
                "set" to set, "already_set" to set, "user_key" to "AN-" + msisdn.takeLast(4),
                "details" to mapOf(
                    "unclaimed_text" to text("Join the anniversary draw by [date]"),
                    "unclaimed_img" to text("/anniversary/unclaimed.png"),
                    "claimed_text" to text("You are in! Your code is [code]"),
                    "claimed_img" to text("/anniversary/claimed.png"),
                    "already_claimed_text" to text("You are in! Your code is [code]"),
                    "already_claimed_img" to text("/anniversary/claimed.png"),
                    "date_end" to "2099-12-31",
                ),
            ))
        }
    }

    fun defaultSetup(account: Backend.Account): Map<String, Any?> = mapOf(
        "banners" to listOf(
            banner("summer", "promotion", "Summer promotion", "examplestore://actions?lobby_games"),
            banner("derby", "matches", "Derby tonight", "examplestore://actions?game/sports"),
        ),
        "dailyreward_eligible" to 0,
        "game_order" to listOf("KINO", "POWERSPIN", "FIREBLAZE", "EUROJACKPOT", "TZOKER"),
        "games" to listOf(mapOf(
            "id" to "1", "game" to "tipster", "active" to 1, "type" to "tipster",
            "text" to text("Tipster"), "img" to text("/games/tipster.png"),
            "loyalty_banner" to text("/games/tipster_loyalty.png"),
            "non_loyalty_banner" to text("/games/tipster.png"),
        )),
        "loyalty_id" to if (account.loyalty) account.playerId else null,
        "banned" to null,
        "tipster" to false,
    )

    private fun text(value: String) = mapOf("en" to value, "gr" to value)

    private fun banner(id: String, type: String, title: String, url: String) = mapOf(
        "id" to id, "active" to 1, "type" to type, "title" to text(title), "text" to text(title),
        "textcolor" to "#FFFFFF", "btn_text" to text(""), "btn_type" to "NO_BUTTON",
        "url" to text(url), "img" to text("/banners/$id.png"),
    )
}
