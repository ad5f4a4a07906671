package gr.dorberen.store.stub

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * The stand-in's leaderboard endpoints (unnamed/LeaderboardApi.kt under retailapi.example): one Kino leaderboard ([ID])
 * with its prizes and FAQs; its ranking holds [others] and the signed-up members ([members]: name per msisdn), a
 * member's points ten for each euro of the member's Kino wagers (BetsEndpoints), sorted by points, then by name.
 * leaderboard: the set-up, with the session's member's name once signed up; leaderboard/user: a player's points and
 * place ({id}: the msisdn) among all; leaderboard/winners: a page ({page} from 1, {rpp} rows) of the ranking, the
 * session's member's row marked with user 1; leaderboard/subscribe: signs the session's player up under {username}
 * (code 200; 409 for a name taken, 400 for none); leaderboard/unsubscribe: takes the session's member off the
 * leaderboard {id} (code 200; 404 for no member of it).
 */
object LeaderboardEndpoints {
    private const val RETAIL = "retailapi.example"
    const val ID = "kino-december"

    /** The members' names on the leaderboard, per msisdn. */
    val members = ConcurrentHashMap<String, String>()

    /** The players on the leaderboard who are no players of this stand-in: name and points. */
    val others: List<Pair<String, Double>> = (1..23).map { "Player$it" to 300.0 - 10 * it }

    fun install(b: Backend) {
        b.route("POST", "$RETAIL/leaderboard") { call ->
            b.signedIn(call) { account ->
                b.ok(mapOf(
                    "updated" to System.currentTimeMillis() / 1000,
                    "username" to members[account.msisdn],
                    "faq" to listOf(
                        mapOf("question" to text("How do I collect points?"), "answer" to text("Every euro you play on Kino gives you ten points."), "position" to 1, "game" to "KINO"),
                        mapOf("question" to text("When are the winners announced?"), "answer" to text("The day after the leaderboard ends."), "position" to 2, "game" to "KINO"),
                        mapOf("question" to text("Does Powerspin count?"), "answer" to text("Only on the Powerspin leaderboard."), "position" to 1, "game" to "POWERSPIN"),
                    ),
                    "details" to listOf(mapOf(
                        "id" to ID,
                        "title" to text("Kino December leaderboard"),
                        "game" to "KINO",
                        "date_range" to "1 to 31 December",
                        "registered_text" to text("Keep playing Kino to climb the ranking."),
                        "unregistered_text" to text("Sign up and every Kino play earns you points."),
                        "prizes" to listOf(
                            mapOf("prize" to text("Weekend trip"), "number_of_users" to 1),
                            mapOf("prize" to text("50 euro voucher"), "number_of_users" to 2),
                            mapOf("prize" to text("5 euro voucher"), "number_of_users" to 7),
                        ),
                    )),
                ))
            }
        }
        b.route("POST", "$RETAIL/leaderboard/user") { call ->
            val msisdn = call.body["id"] as? String
            val table = ranking()
            val place = table.indexOfFirst { it.first == msisdn }
            b.ok(mapOf(
                "user" to if (place < 0) null else mapOf("points" to table[place].third, "ranking" to place + 1),
                "username" to members[msisdn],
                "total_users" to table.size,
            ))
        }
        b.route("POST", "$RETAIL/leaderboard/winners") { call ->
            if (call.body["id"] != ID) return@route b.ok(mapOf("users" to emptyList<Any>()))
            val session = b.account(call)?.msisdn
            val rpp = (call.body["rpp"] as? Number)?.toInt()?.takeIf { it > 0 } ?: 10
            val page = (call.body["page"] as? Number)?.toInt()?.coerceAtLeast(1) ?: 1
            val table = ranking()
            val from = min((page - 1) * rpp, table.size)
            b.ok(mapOf(
                "username" to members[session],
                "users" to table.subList(from, min(from + rpp, table.size)).mapIndexed { i, (msisdn, name, points) ->
                    mapOf("username" to name, "ranking" to from + i + 1, "points" to points, "user" to if (msisdn != null && msisdn == session) 1 else 0)
                },
            ))
        }
        b.route("POST", "$RETAIL/leaderboard/subscribe") { call ->
            b.signedIn(call) { account ->
                val name = (call.body["username"] as? String)?.trim().orEmpty()
                val taken = others.any { it.first.equals(name, true) } || members.any { (m, n) -> m != account.msisdn && n.equals(name, true) }
                b.ok(mapOf("code" to when {
                    name.isEmpty() || call.body["leaderboardId"] != ID -> 400
                    taken -> 409
                    else -> 200.also { members[account.msisdn] = name }
                }))
            }
        }
        b.route("POST", "$RETAIL/leaderboard/unsubscribe") { call ->
            b.signedIn(call) { account ->
                b.ok(mapOf("code" to if (call.body["id"] == ID && members.remove(account.msisdn) != null) 200 else 404))
            }
        }
    }

    /** The ranking: msisdn (null for [others]), name, points; the most points first, then by name. */
    private fun ranking(): List<Triple<String?, String, Double>> =
        (others.map { Triple(null, it.first, it.second) } + members.map { (msisdn, name) -> Triple(msisdn, name, points(msisdn)) })
            .sortedWith(compareByDescending<Triple<String?, String, Double>> { it.third }.thenBy { it.second })

    private fun points(msisdn: String): Double = 10 * BetsEndpoints.placed[msisdn].orEmpty().filter { BetsEndpoints.gameOf[it] == "KINO" }
        .sumOf { (BetsEndpoints.wagers[it]?.get("cost") as? Number)?.toDouble() ?: 0.0 }

    private fun text(value: String) = mapOf("en" to value, "gr" to value)
}
