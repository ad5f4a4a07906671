package gr.dorberen.store.stub

import java.util.concurrent.ConcurrentHashMap

/**
 * The stand-in's tipster API (unnamed/TipsterApi.kt under loyalty.example/api/) for the signed-in
 * player: the avatar and team catalogues (a request with an avatar or team id chooses it), the hot bets with
 * the ids this player likes, likes and follows toggled per player (tipster/toggle), and the
 * nickname: onboarding takes a free nickname into [LobbyEndpoints.tipsters] (the lobby's tipster
 * set-up answers it from there), a taken one answers already_exists = 1. The feed (the news the
 * tipster service posts, each with its likes and whether this player liked it) goes out with the
 * player's tipster set-up ([feed], which the lobby's tipster set-up answers with). The favourites are the
 * shared slips and hot bets the player liked.
 */
object TipsterEndpoints {
    private const val API = "loyalty.example/api/tipster"

    val avatars = listOf("1" to "/tipster/avatars/1.png", "2" to "/tipster/avatars/2.png", "3" to "/tipster/avatars/3.png")
    val teams = listOf("1" to "Red", "2" to "Green", "3" to "Blue")

    /** The hot bets the feed shows, by outcome ref: the outcome and how often it was played ("occurrences"; tests add what players played). */
    val hotBets = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Per player (msisdn): the ids toggled on, by type (hotbet, slip, news, tipster, store, notify). */
    val toggled = ConcurrentHashMap<String, MutableSet<Pair<String, String>>>()
    /** The news posts of the feed, newest last: id, title, text and date (seconds); tests post them. */
    val news = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    /** The slips tipsters shared: loyalty_id, nickname, slip (slip_id, bets), settled (a finished one); tests post them. */
    val slips = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    /** Per player: the chosen avatar and team ids. */
    val chosen = ConcurrentHashMap<String, MutableMap<String, String>>()
    /** Per agent (msisdn): the ids of the stores they run, the first the one their profile shows; tests add them. */
    val agents = ConcurrentHashMap<String, List<String>>()
    /** Per tipster (msisdn): the prefecture they play in, by the code the leaderboards' region filter sends; tests set it. */
    val regions = ConcurrentHashMap<String, String>()
    /** Per tipster (loyalty id): each voter's (msisdn) vote, its profit, frequency and bet_choices out of ten; tipster/vote records them. */
    val votes = ConcurrentHashMap<String, MutableMap<String, Map<String, Double>>>()
    /** Per store (its id): the events it holds, as tipster/store/events lists them; none until a test puts some. */
    val storeEvents = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    fun install(b: Backend) {
        b.route("POST", "$API/avatars") { call -> b.signedIn(call) { account ->
            (call.body["avatar"] as? String)?.let { chosen.getOrPut(account.msisdn) { ConcurrentHashMap() }["avatar"] = it }
            b.ok(mapOf("avatars" to avatars.map { (id, url) -> mapOf("id" to id, "url" to url) }))
        } }
        b.route("POST", "$API/teams") { call -> b.signedIn(call) { account ->
            (call.body["team"] as? String)?.let { chosen.getOrPut(account.msisdn) { ConcurrentHashMap() }["team"] = it }
            b.ok(mapOf("teams" to teams.map { (id, name) -> mapOf("id" to id, "gr" to name, "en" to name) }))
        } }
        b.route("POST", "$API/hotbets") { call -> b.signedIn(call) { account ->
            val liked = toggled[account.msisdn].orEmpty().filter { it.second == "hotbet" }.map { it.first }
            b.ok(mapOf(
                "hotbets" to hotBets.map { (ref, outcome) ->
                    mapOf("likes" to toggled.values.count { (ref to "hotbet") in it }, "occurrences" to (outcome["occurrences"] ?: 1),
                        "outcome" to (outcome - "occurrences") + ("outcomeRef" to ref))
                },
                "favorites" to liked,
            ))
        } }
        // The player's favourites: the shared slips and the hot bets they liked.
        b.route("POST", "$API/favorites") { call -> b.signedIn(call) { account ->
            val mine = toggled[account.msisdn].orEmpty()
            b.ok(mapOf(
                "slips" to slips.filter { ((it["slip"] as? Map<*, *>)?.get("slip_id") to "slip") in mine }.map { slip ->
                    val nickname = (slip["loyalty_id"] as? String)?.let(::msisdnOf)?.let { LobbyEndpoints.tipsters[it] }
                    slip - "settled" + ("likes" to likes((slip["slip"] as? Map<*, *>)?.get("slip_id"), "slip")) + ("nickname" to (slip["nickname"] ?: nickname))
                },
                "outcomes" to hotBets.filter { (it.key to "hotbet") in mine }.map { (ref, outcome) ->
                    mapOf("likes" to likes(ref, "hotbet"), "occurrences" to (outcome["occurrences"] ?: 1),
                        "outcome" to (outcome - "occurrences") + ("outcomeRef" to ref))
                },
            ))
        } }
        b.route("POST", "$API/toggle") { call -> b.signedIn(call) { account ->
            val key = (call.body["id"] as? String ?: "") to (call.body["type"] as? String ?: "")
            val set = toggled.getOrPut(account.msisdn) { ConcurrentHashMap.newKeySet() }
            if (!set.remove(key)) set.add(key)
            b.ok(null)
        } }
        b.route("POST", "$API/followers") { call -> b.signedIn(call) { account ->
            val id = call.body["loyalty_id"] as? String ?: account.playerId
            b.ok(mapOf("followers" to followersOf(id, "tipster").map { tipster(idOf(it)) }))
        } }
        b.route("POST", "$API/store/followers") { call -> b.signedIn(call) { _ ->
            b.ok(mapOf("followers" to followersOf(call.body["store_id"] as? String ?: "", "store").map { tipster(idOf(it)) }))
        } }
        b.route("POST", "$API/following") { call -> b.signedIn(call) { account ->
            val msisdn = (call.body["loyalty_id"] as? String)?.let(::msisdnOf) ?: account.msisdn
            val stores = (call.body["stores"] as? Number)?.toInt() == 1
            val ids = toggled[msisdn].orEmpty().filter { it.second == if (stores) "store" else "tipster" }.map { it.first }
            b.ok(mapOf(
                "following" to ids.map { if (stores) store(it) else tipster(it) },
                "notifiers" to toggled[account.msisdn].orEmpty().filter { it.second == "notify" }.map { it.first },
            ))
        } }
        b.route("POST", "$API/profile") { call -> b.signedIn(call) { account ->
            val id = call.body["loyalty_id"] as? String ?: idOf(account.msisdn)
            val msisdn = msisdnOf(id)
            val mine = toggled[account.msisdn].orEmpty()
            b.ok(mapOf(
                "following" to if ((id to "tipster") in mine) 1 else 0,
                "notifying" to if ((id to "notify") in mine) 1 else 0,
                "rank" to leaderboard().indexOfFirst { it.first == id }.let { if (it < 0) null else it + 1 },
                "profile" to mapOf(
                    "followers" to followersOf(id, "tipster").size, "following" to toggled[msisdn].orEmpty().count { it.second == "tipster" },
                    "approved" to 1, "nickname" to msisdn?.let { LobbyEndpoints.tipsters[it] },
                    "team" to msisdn?.let { chosen[it]?.get("team") }, "avatar" to msisdn?.let { chosen[it]?.get("avatar") },
                    "performance" to points(id), "slips" to slipsOf(id, false).size, "slips_alltime" to slipsOf(id, null).size,
                ),
                "slips" to slipsOf(id, false),
                "rating" to ratingOf(id),
            ))
        } }
        b.route("POST", "$API/history") { call -> b.signedIn(call) { account ->
            b.ok(mapOf("slips" to slipsOf(call.body["loyalty_id"] as? String ?: idOf(account.msisdn), true)))
        } }
        b.route("POST", "$API/search") { call -> b.signedIn(call) { _ ->
            val nickname = (call.body["nickname"] as? String).orEmpty()
            val storeId = call.body["store_id"] as? String
            b.ok(mapOf(
                "code" to 200,
                "nicknames" to if (storeId != null || nickname.isEmpty()) emptyList() else LobbyEndpoints.tipsters.entries
                    .filter { it.value.contains(nickname, ignoreCase = true) }.sortedBy { it.value }
                    .map { tipster(idOf(it.key)) + ("points" to points(idOf(it.key))) + ("followers" to followersOf(idOf(it.key), "tipster").size.toString()) },
                "stores" to if (storeId == null) emptyList() else StoresEndpoints.stores.filter { storeId in it.id }.map { store(it.id) + ("accountName" to it.id) },
            ))
        } }
        // The current (or, with alltime = 1, the all-time) leaderboard of every tipster, or of a
        // store's followers; a page of rpp ranks and the player's own rank. The previous
        // leaderboards (previous = n) and the top winners (top_winners = 1) share the path.
        b.route("POST", "$API/leaderboard") { call -> b.signedIn(call) { account -> leaderboardAnswer(b, account, call, null) } }
        b.route("POST", "$API/store/leaderboard") { call -> b.signedIn(call) { account ->
            leaderboardAnswer(b, account, call, followersOf(call.body["store_id"] as? String ?: "", "store").map(::idOf))
        } }
        // A store's profile as a member sees it: the store (its number as addressMumber), its
        // followers, whether this player follows it; its open bets (its followers' open slips),
        // hot bets (the feed's, with the ones this player liked) and events (those [storeEvents] holds for it).
        b.route("POST", "$API/store") { call -> b.signedIn(call) { account ->
            val id = call.body["store_id"] as? String ?: ""
            b.ok(mapOf(
                "followers" to followersOf(id, "store").size,
                "following" to if ((id to "store") in toggled[account.msisdn].orEmpty()) 1 else 0,
                "store" to agentStore(id),
            ))
        } }
        b.route("POST", "$API/store/bets") { call -> b.signedIn(call) { _ ->
            b.ok(mapOf("slips" to followersOf(call.body["store_id"] as? String ?: "", "store").flatMap { slipsOf(idOf(it), false) }))
        } }
        b.route("POST", "$API/store/hotbets") { call -> b.signedIn(call) { account ->
            b.ok(mapOf(
                "hotbets" to hotBets.map { (ref, outcome) ->
                    mapOf("likes" to likes(ref, "hotbet"), "occurrences" to (outcome["occurrences"] ?: 1),
                        "outcome" to (outcome - "occurrences") + ("outcomeRef" to ref))
                },
                "favorites" to toggled[account.msisdn].orEmpty().filter { it.second == "hotbet" }.map { it.first },
            ))
        } }
        b.route("POST", "$API/store/events") { call -> b.signedIn(call) { _ -> b.ok(mapOf("events" to storeEvents[call.body["store_id"] as? String ?: ""].orEmpty())) } }
        b.route("POST", "$API/delete") { call -> b.signedIn(call) { account ->
            LobbyEndpoints.tipsters.remove(account.msisdn)
            b.ok(mapOf("code" to 200))
        } }
        // A tipster's rating: the sums of the votes they hold and how many; a new_vote records (or replaces) the player's own vote first.
        b.route("POST", "$API/vote") { call -> b.signedIn(call) { account ->
            val id = call.body["target_id"] as? String ?: ""
            (call.body["new_vote"] as? Map<*, *>)?.let { vote ->
                votes.getOrPut(id) { ConcurrentHashMap() }[account.msisdn] =
                    listOf("profit", "frequency", "bet_choices").associateWith { (vote[it] as? Number)?.toDouble() ?: 0.0 }
            }
            b.ok(ratingOf(id))
        } }
        b.route("POST", "$API/onboarding") { call -> b.signedIn(call) { account -> nickname(b, account, call) } }
        b.route("POST", "$API/nickname") { call -> b.signedIn(call) { account -> nickname(b, account, call) } }
    }

    /**
     * The feed part of [account]'s tipster set-up: the news posts with their likes, and the ones this player liked;
     * for an agent, their stores and the first one's followers.
     */
    fun feed(account: Backend.Account): Map<String, Any?> = agents[account.msisdn].orEmpty().let { stores ->
        if (stores.isEmpty()) emptyMap<String, Any?>() else mapOf(
            "stores" to stores.map(::agentStore), "store" to agentStore(stores.first()), "followers" to followersOf(stores.first(), "store").size,
        )
    } + mapOf(
        "news" to news.map { post ->
            mapOf(
                "item" to mapOf("id" to post["id"], "title" to post["title"], "date" to post["date"],
                    "description" to mapOf("en" to post["text"], "gr" to post["text"])),
                "likes" to toggled.values.count { (post["id"] to "news") in it },
            )
        },
        "news_favorites" to toggled[account.msisdn].orEmpty().filter { it.second == "news" }.map { it.first },
    )

    /** A tipster's loyalty id: the player id of the msisdn (as [Backend.Account.playerId]). */
    fun idOf(msisdn: String) = "P" + msisdn.takeLast(6)

    /** The msisdn of the tipster with [loyaltyId], if a player with that id is a tipster. */
    fun msisdnOf(loyaltyId: String): String? = LobbyEndpoints.tipsters.keys.firstOrNull { idOf(it) == loyaltyId }

    /** The msisdns of the tipsters who toggled [id] on as [type] (a tipster or store they follow). */
    private fun followersOf(id: String, type: String) =
        toggled.filter { (msisdn, set) -> (id to type) in set && LobbyEndpoints.tipsters.containsKey(msisdn) }.keys.sorted()

    /** The month's leaderboard: the ranks of [among] (every tipster when null) of the region asked for (all when none), a page at a time, with the player's own. */
    private fun leaderboardAnswer(b: Backend, account: Backend.Account, call: Backend.Call, among: List<String>?): Backend.Answer {
        val region = call.body["region"] as? String
        val ranks = leaderboard().filter { (among == null || it.first in among) && (region == null || regions[msisdnOf(it.first)] == region) }.mapIndexed { i, (id, points) ->
            tipster(id) + ("points" to points) + ("rank" to (i + 1).toString())
        }
        if ((call.body["top_winners"] as? Number)?.toInt() == 1) return b.ok(mapOf("rank" to ranks.take(3)))
        val rpp = (call.body["rpp"] as? String)?.toIntOrNull() ?: 20
        val page = (call.body["page"] as? String)?.toIntOrNull() ?: 1
        val pageRanks = ranks.drop((page - 1) * rpp).take(rpp)
        val mine = ranks.firstOrNull { it["loyalty_id"] == idOf(account.msisdn) }
        if (call.body["previous"] != null) return b.ok(mapOf(
            "date_start" to 1_700_000_000L, "date_end" to 1_702_592_000L, "myrank" to mine, "rank" to pageRanks,
            "leaderboards" to 1, "slips_needed" to "5", "total_users" to ranks.size.toString(),
        ))
        return b.ok(mapOf(
            "rewards" to emptyList<Any>(),
            "leaderboard" to mapOf(
                "id" to "L1", "date_start" to 1_700_000_000L, "date_end" to 4_102_444_800L,
                "title" to mapOf("en" to "Monthly leaderboard", "gr" to "Monthly leaderboard"),
                "rank" to pageRanks, "winners" to listOf(mapOf("users" to "3", "reward" to "A match ticket")),
            ),
            "myrank" to mine, "slips_needed" to "5", "total_users" to ranks.size.toString(),
        ))
    }

    /** The shared slips of the tipster [loyaltyId] (settled ones, open ones, or all for null), with their likes. */
    private fun slipsOf(loyaltyId: String, settled: Boolean?) = slips
        .filter { it["loyalty_id"] == loyaltyId && (settled == null || (it["settled"] == true) == settled) }
        .map { it - "settled" + ("likes" to likes((it["slip"] as? Map<*, *>)?.get("slip_id"), "slip")) }

    /** The rating of the tipster [loyaltyId] as the app reads it: the number of votes and the sums of each category. */
    private fun ratingOf(loyaltyId: String) = votes[loyaltyId].orEmpty().values.let { held ->
        mapOf("votes" to held.size) + listOf("profit", "frequency", "bet_choices").associateWith { key -> held.sumOf { it[key] ?: 0.0 } }
    }

    /** How many players toggled [id] on as [type]. */
    private fun likes(id: Any?, type: String) = toggled.values.count { (id to type) in it }

    /** A tipster's points: ten for each follower and one for each like of their slips. */
    fun points(loyaltyId: String): Double =
        followersOf(loyaltyId, "tipster").size * 10.0 + slips.filter { it["loyalty_id"] == loyaltyId }.sumOf { likes((it["slip"] as? Map<*, *>)?.get("slip_id"), "slip") }

    /** Every tipster by loyalty id with their points, best first (ties by nickname). */
    fun leaderboard(): List<Pair<String, Double>> = LobbyEndpoints.tipsters.entries
        .sortedBy { it.value.lowercase() }.map { idOf(it.key) to points(idOf(it.key)) }.sortedByDescending { it.second }

    /** A tipster as the followers lists show it: loyalty id, nickname and avatar. */
    private fun tipster(loyaltyId: String) = msisdnOf(loyaltyId).let { msisdn ->
        mapOf("loyalty_id" to loyaltyId, "nickname" to msisdn?.let { LobbyEndpoints.tipsters[it] },
            "avatar" to msisdn?.let { chosen[it]?.get("avatar") })
    }

    /** A store as a following list shows it, from the store locator's stores. */
    private fun store(id: String) = StoresEndpoints.stores.firstOrNull { it.id == id }.let { s ->
        mapOf("loyalty_id" to id, "accountName" to s?.description, "street" to s?.address, "addressMumber" to s?.streetNum,
            "postalCode" to s?.zipCode, "city" to s?.city)
    }

    /** An agent's store as the set-up gives it: the store's address, with its number as addressMumber (the app's store number). */
    private fun agentStore(id: String) = store(id) + ("addressMumber" to id)

    private fun nickname(b: Backend, account: Backend.Account, call: Backend.Call): Backend.Answer {
        val nickname = (call.body["nickname"] as? String)?.trim().orEmpty()
        if (nickname.isEmpty()) return b.ok(mapOf("code" to 400))
        val taken = LobbyEndpoints.tipsters.any { (msisdn, name) -> msisdn != account.msisdn && name.equals(nickname, ignoreCase = true) }
        if (!taken) LobbyEndpoints.tipsters[account.msisdn] = nickname
        return b.ok(mapOf("code" to 200, "already_exists" to if (taken) 1 else 0))
    }
}
