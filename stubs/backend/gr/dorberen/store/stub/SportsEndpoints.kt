package gr.dorberen.store.stub

import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The sportsbook's backends: its CMS (unnamed/CmsApiService.kt under api.sportsbook.example/cms-os,
 * the sports it offers) and its OpenID server (unnamed/OpenIdService.kt and TokenApi.kt under
 * iam.shop.example): the login page issues a code for a signed-in account ([codes]); the token
 * endpoint exchanges a code once, or a refresh token it issued once, for new tokens. Its bet service
 * (unnamed/ApiService.kt's bet calls, under api.sportsbook.example; the code names no paths, the app's
 * service holds plain ones) places the slips of the player whose access token the call carries and
 * lists that player's bets, open or settled. Its content service (unnamed/ContentApiService.kt, paths
 * chosen the same way) pages the events of a sport's drill-down tag, soonest first, and lists the events
 * that v1/events' filters keep (live now, boosted markets only, a start-time range or window, tags, ids).
 */
object SportsEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"
    private const val BET = "api.sportsbook.example/v1"
    private const val IAM = "iam.shop.example/iam-service/auth/realms/openengage/protocol/openid-connect"

    /** The CMS catalogue of sports: name, drill-down tag, content id. */
    val sports = listOf(
        mapOf("sport" to "Football", "drilldownTagId" to 1, "contentId" to 11),
        mapOf("sport" to "Basketball", "drilldownTagId" to 2, "contentId" to 12),
        mapOf("sport" to "Tennis", "drilldownTagId" to 3, "contentId" to 13),
    )

    /**
     * The events on offer: two matches a sport, the first already live, the second starting within
     * the hour with a boosted price; and a football match in 30 hours, boosted too.
     */
    val events: List<Map<String, Any?>> = sports.flatMap { sport ->
        val tag = sport["drilldownTagId"].toString()
        (1..2).map { n -> event(tag, "${sport["sport"]} match $n", n, live = n == 1, boosted = n == 2, hoursFromNow = 2L * n - 3) }
    } + event("1", "Football match 3", 3, live = false, boosted = true, hoursFromNow = 30)

    private fun event(tag: String, name: String, n: Int, live: Boolean, boosted: Boolean, hoursFromNow: Long) = mapOf(
        "id" to "$tag-$n", "name" to name, "sportDrilldownTagId" to tag, "sortCode" to "MTCH", "active" to true,
        "liveNow" to live, "started" to live, "hasBoostedMarket" to boosted, "displayOrder" to n,
        "startTime" to Instant.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS).plusSeconds(3600L * hoursFromNow).toString(),
    )

    /** The end of a startTimeRange (unnamed/TimeRange.kt's values, and TODAY) from [now]. */
    private fun rangeEnd(range: String, now: Instant): Instant? = when (range) {
        "THREE_HOURS" -> now.plusSeconds(3 * 3600L)
        "SIX_HOURS" -> now.plusSeconds(6 * 3600L)
        "TWELVE_HOURS" -> now.plusSeconds(12 * 3600L)
        "ONE_DAY" -> now.plusSeconds(24 * 3600L)
        "TODAY" -> now.atZone(java.time.ZoneOffset.UTC).toLocalDate().plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant()
        else -> null
    }

    /** The events that the query's filters keep (ContentApiService's v1/events parameters), in the order it asks for. */
    private fun filtered(q: Map<String, String>): List<Map<String, Any?>> {
        fun list(key: String) = q[key]?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        fun flag(key: String) = q[key]?.toBooleanStrictOrNull()
        val now = Instant.now()
        val end = q["startTimeRange"]?.let { rangeEnd(it, now) }
        val from = q["startTimeFrom"]?.let(Instant::parse)
        val to = q["startTimeTo"]?.let(Instant::parse)
        val kept = events.filter { e ->
            val start = Instant.parse(e["startTime"] as String)
            (list("drilldownTagIds").let { it.isEmpty() || e["sportDrilldownTagId"] in it }) &&
                (list("eventIds").let { it.isEmpty() || e["id"] in it }) &&
                (list("sortsIncluded").let { it.isEmpty() || e["sortCode"] in it }) &&
                (e["sortCode"] !in list("sortsExcluded")) &&
                (flag("active")?.let { it == e["active"] } ?: true) &&
                (flag("liveNow")?.let { it == e["liveNow"] } ?: true) &&
                (flag("started")?.let { it == e["started"] } ?: true) &&
                (flag("boostedMarketsOnly") != true || e["hasBoostedMarket"] == true) &&
                (end == null || start <= end) &&
                (from == null || start >= from) && (to == null || start <= to)
        }
        val ordered = if (list("orderEventsBy").firstOrNull() == "displayOrder") kept.sortedBy { it["displayOrder"] as Int }
        else kept.sortedBy { it["startTime"] as String }
        return ordered.take(q["limit"]?.toIntOrNull() ?: ordered.size)
    }

    /** Whether the sportsbook's maintenance service reports maintenance (v1/maintenance). */
    @Volatile
    var maintenance = false

    /** Authorization codes the login page issued, to the msisdn they were issued for. */
    val codes = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, String>()

    /** The bets placed, by the msisdn of the player who placed them. */
    private val bets = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    /** The answer for the player whose access token the call carries as its bearer, or 401. */
    private fun player(b: Backend, call: Backend.Call, answer: (String) -> Backend.Answer): Backend.Answer =
        call.headers["AUTHORIZATION"]?.removePrefix("Bearer ")?.let { accessTokens[it] }?.let(answer)
            ?: b.error(401, "UNAUTHORIZED", "No valid access token")

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/assets/sports.json") { b.ok(sports) }
        b.route("POST", "$IAM/token") { call ->
            val msisdn = when (call.body["grant_type"]) {
                "authorization_code" -> codes.remove(call.body["code"])
                "refresh_token" -> refreshTokens.remove(call.body["refresh_token"])
                else -> null
            }
            if (msisdn == null) Backend.Answer(400, mapOf("error" to "invalid_grant", "error_description" to "Code not valid"))
            else b.ok(tokens(msisdn))
        }
        b.route("POST", "$IAM/logout") { b.ok(null) }
        b.route("GET", "$BET/maintenance") { b.ok(mapOf("MAINTENANCE_ENABLED" to maintenance)) }
        b.route("GET", "$BET/events") { call -> b.ok(mapOf("data" to mapOf("events" to filtered(call.query)))) }
        b.route("GET", "$BET/events/by-tags") { call ->
            val tags = call.query["drilldownTagIds"]?.split(",").orEmpty()
            val page = events.filter { tags.isEmpty() || it["sportDrilldownTagId"] in tags }.sortedBy { it["startTime"] as String }
            b.ok(mapOf("data" to mapOf("events" to page.take(call.query["limit"]?.toIntOrNull() ?: page.size))))
        }
        b.route("POST", "$BET/betslips/place") { call ->
            player(b, call) { msisdn ->
                val slipBets = call.body["bets"] as? List<*> ?: emptyList<Any>()
                val stake = slipBets.sumOf { ((it as? Map<*, *>)?.get("stake") as? String)?.toDoubleOrNull() ?: 0.0 }
                val bet = mapOf(
                    "id" to UUID.randomUUID().toString(), "status" to "PLACED", "placedDate" to Instant.now().toString(),
                    "stake" to "%.2f".format(java.util.Locale.ROOT, stake), "receipt" to UUID.randomUUID().toString().take(12),
                    "isSettled" to false,
                )
                bets.computeIfAbsent(msisdn) { java.util.concurrent.CopyOnWriteArrayList() } += bet
                b.ok(mapOf("data" to bet - "isSettled" - "receipt" + ("barcode" to bet["receipt"])))
            }
        }
        b.route("GET", "$BET/bets") { call ->
            player(b, call) { msisdn ->
                val settled = call.query["settled"]?.toBoolean() ?: false
                val count = call.query["count"]?.toIntOrNull() ?: Int.MAX_VALUE
                b.ok(mapOf("data" to bets[msisdn].orEmpty().filter { it["isSettled"] == settled }.take(count)))
            }
        }
    }

    private fun tokens(msisdn: String): Map<String, Any> {
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = msisdn
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + 300
        val jwt = listOf("""{"alg":"none"}""", """{"sub":"$msisdn","exp":$exp}""")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + "."
        accessTokens[jwt] = msisdn
        return mapOf(
            "access_token" to jwt, "expires_in" to "300", "refresh_expires_in" to "1800", "refresh_token" to refresh,
            "token_type" to "Bearer", "session_state" to UUID.randomUUID().toString(), "scope" to "openid",
        )
    }
}
