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
 * service holds plain ones) places the slips of the player whose access token the call carries (a bet's
 * id is "O-" and its number, which the cash-out stream names it by), their cash stake paid from the player's wallet (the
 * store account's balance, as the lottery's wagers pay theirs; a slip past it refused, INSUFFICIENT_FUNDS), and lists
 * that player's bets, open or settled, with their legs as placed and their potential payout. Its content service (unnamed/ContentApiService.kt, paths
 * chosen the same way) pages the events of a sport's drill-down tag, soonest first, gives the drill-down
 * tree of the sports with their events' counts (the CMS also serves the All screen's navigation menu), and answers the
 * events queries (v1/events) by sport tag, sort (matches, outrights), start-time window or range, live
 * now, boosted markets only, event ids. Its follow push (unnamed/XtremePushApi.kt, under
 * api.sportsbook.example) records which events each device follows ([follows]) and answers which of
 * the asked events it offers: the events above.
 */
object SportsEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"
    private const val BET = "api.sportsbook.example/v1"
    private const val IAM = "iam.shop.example/iam-service/auth/realms/openengage/protocol/openid-connect"
    private val betNumbers = java.util.concurrent.atomic.AtomicLong(1000)

    /** The CMS catalogue of sports: name, drill-down tag, content id. */
    val sports = listOf(
        mapOf("sport" to "Football", "drilldownTagId" to 1, "contentId" to 11),
        mapOf("sport" to "Basketball", "drilldownTagId" to 2, "contentId" to 5),
        mapOf("sport" to "Tennis", "drilldownTagId" to 3, "contentId" to 12),
    )

    /** A sport's regions in the drill-down tree, each with its tournaments (the A-Z menu's, my coupons' choice). */
    fun regions(tag: String): List<Map<String, Any?>> = mapOf(
        "1" to listOf("England" to listOf("Premier League", "Championship"), "Spain" to listOf("La Liga")),
        "2" to listOf("Europe" to listOf("EuroLeague")),
        "3" to listOf("ATP" to listOf("Australian Open")),
    )[tag].orEmpty().mapIndexed { r, (region, tournaments) ->
        mapOf(
            "id" to "$tag-r${r + 1}", "refRecordId" to "$tag-r${r + 1}", "name" to region, "displayOrder" to r + 1,
            "drilldownNodes" to tournaments.mapIndexed { t, name ->
                mapOf("id" to "$tag-r${r + 1}-t${t + 1}", "refRecordId" to "$tag-r${r + 1}-t${t + 1}", "name" to name, "displayOrder" to t + 1)
            },
        )
    }

    /** The events on offer, reckoned from the hour of each call: two matches a sport, the first already live, the second starting within the hour with a boosted price. */
    val events: List<Map<String, Any?>> get() = sports.flatMap { sport ->
        val tag = sport["drilldownTagId"].toString()
        (1..2).map { n ->
            mapOf(
                "id" to "$tag-$n", "name" to "${sport["sport"]} match $n", "sportDrilldownTagId" to tag, "active" to true,
                "liveNow" to (n == 1), "started" to (n == 1), "hasBoostedMarket" to (n == 2),
                "startTime" to Instant.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS).plusSeconds(3600L * (2 * n - 3)).toString(),
            ) + (if (n == 2) mapOf("markets" to HomeEndpoints.boostedMarkets("$tag-$n", sport["sport"].toString())) else emptyMap())
        }
    }

    /**
     * Matches of the coming days (a sport's third match tomorrow, its fourth the day after, each at
     * noon UTC) and each sport's outright (TNMT) event, whose winner market holds a team an outcome
 * (odds rising by team); the outrights' ids are numbers (tag 1: event 100, market 1001, outcomes 10011...), as the
     * live service's subscriptions and price changes name them (LiveServEndpoints):
     * with [events] the content service's whole offer (v1/events).
     */
    val upcoming: List<Map<String, Any?>> get() = sports.flatMap { sport ->
        val tag = sport["drilldownTagId"].toString()
        val day = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.DAYS)
        (3..4).map { n ->
            mapOf(
                "id" to "$tag-$n", "name" to "${sport["sport"]} match $n", "sportDrilldownTagId" to tag, "active" to true,
                "liveNow" to false, "started" to false, "sortCode" to "MTCH",
                "startTime" to day.plusSeconds(86400L * (n - 2) + 43200).toString(),
            )
        } + mapOf(
            "id" to "${tag}00", "name" to "${sport["sport"]} league winner", "sportDrilldownTagId" to tag, "active" to true,
            "liveNow" to false, "started" to false, "sortCode" to "TNMT", "sportId" to tag,
            "category" to mapOf("id" to tag, "name" to sport["sport"], "displayOrder" to tag.toInt()),
            "startTime" to day.plusSeconds(86400L * 30).toString(),
            "markets" to listOf(mapOf(
                "id" to "${tag}001", "name" to "Winner", "groupCode" to "OUTRIGHT_WINNER", "displayOrder" to 1,
                "outcomes" to (1..3).map {
                    mapOf(
                        "id" to "${tag}001$it", "name" to "${sport["sport"]} team $it", "displayOrder" to it,
                        "prices" to listOf(mapOf("decimal" to (LiveServEndpoints.prices["${tag}001$it"] ?: (1.5 * it + 1)), "numerator" to 3 * it, "denominator" to 2, "displayOrder" to 1, "priceType" to "LP")),
                    )
                },
            )),
        )
    }

    /** Each sport's content id (its drill-down node's refRecordId, its id in the app's list of sports, unnamed/Sport.kt) by its tag: the calendar's and the next-24h coupon's sport chips send it as a tag. */
    private val sportCodes = sports.associate { it["drilldownTagId"].toString() to it["contentId"].toString() }

    /** The events of the content service's offer that a v1/events query asks for, soonest first. */
    internal fun query(q: Map<String, String>): List<Map<String, Any?>> {
        val tags = q["drilldownTagIds"]?.split(",").orEmpty()
        val ids = q["eventIds"]?.split(",").orEmpty()
        val sorts = q["sortsIncluded"]?.split(",").orEmpty()
        val meetings = q["meetingIds"]?.split(",").orEmpty()
        val from = q["startTimeFrom"]?.let(Instant::parse)
        val to = q["startTimeTo"]?.let(Instant::parse)
        val hours = mapOf("ONE_DAY" to 24L, "TWELVE_HOURS" to 12L, "SIX_HOURS" to 6L, "THREE_HOURS" to 3L)[q["startTimeRange"]]
        val now = Instant.now()
        return (events.map { it + ("sortCode" to "MTCH") } + upcoming + SportPageEndpoints.matches(tags + ids.map { it.substringBeforeLast('-') }) + VirtualsEndpoints.events(tags + VirtualsEndpoints.tagsOf(ids)) +
            (if ("TNMT" in sorts) SportPageEndpoints.outrights(tags) else emptyList())).filter { e ->
            val start = Instant.parse(e["startTime"] as String)
            (tags.isEmpty() || e["sportDrilldownTagId"] in tags || sportCodes[e["sportDrilldownTagId"]] in tags || e["competitionDrilldownTagId"] in tags) && (sorts.isEmpty() || e["sortCode"] in sorts) &&
                (from == null || !start.isBefore(from)) && (to == null || start.isBefore(to)) &&
                (hours == null || (!start.isBefore(now) && start.isBefore(now.plusSeconds(3600 * hours)))) &&
                (q["liveNow"] == null || e["liveNow"] == q["liveNow"].toBoolean()) &&
                VirtualsEndpoints.inMeetings(e, meetings) &&
                (q["boostedMarketsOnly"] != "true" || e["hasBoostedMarket"] == true) && (ids.isEmpty() || e["id"] in ids)
        }.sortedBy { it["startTime"] as String }.take(q["limit"]?.toIntOrNull() ?: Int.MAX_VALUE)
            .map { if (ids.isEmpty()) it else EventEndpoints.withMarkets(it) }
    }
    /** The CMS's navigation menu (v1/navigation): its sections in order, the primary menu and the quick links. */
    val navigation = mapOf(
        "sections" to listOf("menu", "quickLinks", "sports", "changeLanguage"),
        "menu" to listOf(mapOf("label" to "Live betting", "path" to "/live", "type" to "INTERNAL")),
        "quickLinks" to mapOf("name" to "Quick links", "items" to listOf(
            mapOf("label" to "Next 24 hours", "path" to "/next24hCoupon", "type" to "INTERNAL"),
            mapOf("label" to "Calendar", "path" to "/calendar", "type" to "INTERNAL"),
        )),
    )

    /** Whether the sportsbook's maintenance service reports maintenance (v1/maintenance). */
    @Volatile
    var maintenance = false

    /** Authorization codes the login page issued, to the msisdn they were issued for. */
    val codes = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, String>()

    /** The bets placed, by the msisdn of the player who placed them. */
    internal val bets = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    /** The events each device follows for push updates, by the device id its follow calls carry. */
    val follows = ConcurrentHashMap<String, MutableSet<String>>()

    /** The msisdn of the player whose access token the call carries as its bearer, if any. */
    internal fun playerOf(call: Backend.Call): String? =
        call.headers["AUTHORIZATION"]?.removePrefix("Bearer ")?.let { accessTokens[it] }

    /** The answer for the player whose access token the call carries as its bearer, or 401. */
    internal fun player(b: Backend, call: Backend.Call, answer: (String) -> Backend.Answer): Backend.Answer =
        playerOf(call)?.let(answer) ?: b.error(401, "UNAUTHORIZED", "No valid access token")

    /**
     * The free-bet tokens each player (msisdn) holds (a test gives one): id, text, value, as the slip builder
     * answers them (freebetTokens); a token a placed slip names (freebetTokenRefs) is used up.
     */
    val freeBetTokens = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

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
        b.route("GET", "$BET/events/by-tags") { call ->
            val tags = call.query["drilldownTagIds"]?.split(",").orEmpty()
            val page = events.filter { tags.isEmpty() || it["sportDrilldownTagId"] in tags }.sortedBy { it["startTime"] as String }
            b.ok(mapOf("data" to mapOf("events" to page.take(call.query["limit"]?.toIntOrNull() ?: page.size))))
        }
        b.route("GET", "$BET/events") { call -> b.ok(mapOf("data" to mapOf("events" to query(call.query)))) }
        // The drill-down tree of the sports with open events: one root whose nodes are the catalogue's sports,
        // each with its events' counts (live now, still to start).
        b.route("GET", "$BET/drilldown-nodes") { call ->
            call.query["drillDownIds"]?.let { ids -> return@route SportPageEndpoints.nodes(ids)?.let { b.ok(it) } ?: b.ok(mapOf("data" to mapOf("drilldownNodes" to emptyList<Any>()))) }
            val live = call.query["eventState"] == "LIVE"
            val nodes = sports.map { sport ->
                val tag = sport["drilldownTagId"].toString()
                val own = events.filter { it["sportDrilldownTagId"] == tag }
                mapOf(
                    "id" to tag, "refRecordId" to sport["contentId"].toString(), "name" to sport["sport"], "displayOrder" to tag.toInt(),
                    "parentDrilldownNodeId" to "0",
                    "eventCounts" to listOf(mapOf("LIVE" to own.count { it["liveNow"] == true }, "FUTURE" to own.count { it["started"] != true })),
                    "drilldownNodes" to regions(tag),
                )
            }.filter { !live || ((it["eventCounts"] as List<*>)[0] as Map<*, *>)["LIVE"] != 0 }
            b.ok(mapOf("data" to mapOf("drilldownNodes" to listOf(mapOf("id" to "0", "name" to "Sports", "drilldownNodes" to nodes)))))
        }
        // The All screen's menu, in the sections' order: the primary menu, the quick links, the sports.
        b.route("GET", "$CMS/v1/navigation") { b.ok(navigation) }
        b.route("POST", "$BET/betslips/place") { call ->
            player(b, call) { msisdn ->
                // a player whose PAM session ended is refused
                if (msisdn in endedSessions) {
                    return@player Backend.Answer(403, mapOf("errors" to listOf(mapOf("id" to "ACCESS_DENIED", "type" to "ACCESS_DENIED", "text" to "Session ended"))))
                }
                // a bet on a free bet stakes the token's value first (tokenStake), the rest in cash (netStake);
                // a token the player does not hold (used, or never given) is refused
                val held = freeBetTokens[msisdn].orEmpty().associateBy { it["id"].toString() }
                val slipBets = (call.body["bets"] as? List<*> ?: emptyList<Any>()).map { bet ->
                    val refs = ((bet as? Map<*, *>)?.get("freebetTokenRefs") as? List<*>).orEmpty().map { it.toString() }
                    if (refs.isEmpty()) return@map bet
                    if (refs.any { it !in held }) {
                        return@player Backend.Answer(422, mapOf(
                            "data" to referral("", "FAILED", call.body),
                            "errors" to listOf(mapOf("id" to "BONUS_FREEBET_NOT_ALLOWED", "type" to "BONUS_FREEBET_NOT_ALLOWED", "text" to "Free bet not available")),
                        ))
                    }
                    val token = minOf(refs.sumOf { held.getValue(it)["value"].toString().toDouble() }, stakeOf(bet))
                    (bet as Map<*, *>) + ("tokenStake" to "%.2f".format(java.util.Locale.ROOT, token)) + ("netStake" to "%.2f".format(java.util.Locale.ROOT, stakeOf(bet) - token))
                }
                val sent = call.body + ("bets" to slipBets)
                // the cash stake (a free bet's token part aside) is paid from the player's wallet: a slip past its balance is refused
                if (!affords(b, msisdn, slipBets)) return@player insufficientFunds(sent)
                // a bet staked past the trader's limit is held back for an offer (over-ask)
                if (slipBets.any { stakeOf(it) > MAX_STAKE }) {
                    val id = "R-${betNumbers.incrementAndGet()}"
                    useTokens(msisdn, slipBets)
                    referrals[id] = msisdn to sent
                    return@player b.ok(mapOf("data" to referral(id, "REFERRAL_PENDING")))
                }
                // the day's bets may pay out at most the daily limit: a slip past it is refused, nothing placed
                val priced = referral("", "FAILED", sent)
                val payout = payoutOf(priced)
                val day = "$msisdn/${java.time.LocalDate.now()}"
                if ((paidOut[day] ?: 0.0) + payout > dailyPayoutLimit) {
                    return@player Backend.Answer(422, mapOf(
                        "data" to priced,
                        "errors" to listOf(mapOf("id" to "CUM_DAILY_PAYOUT_EXCEEDED", "type" to "CUM_DAILY_PAYOUT_EXCEEDED", "text" to "Daily payout limit reached")),
                    ))
                }
                paidOut.merge(day, payout, Double::plus)
                useTokens(msisdn, slipBets)
                b.ok(mapOf("data" to place(b, msisdn, sent)))
            }
        }
        b.route("GET", "$BET/bets") { call ->
            player(b, call) { msisdn ->
                val settled = call.query["settled"]?.toBoolean() ?: false
                val count = call.query["count"]?.toIntOrNull() ?: Int.MAX_VALUE
                val listed = bets[msisdn].orEmpty().filter { it["isSettled"] == settled }.take(count).map(SportsMyBetsEndpoints::withLegs)
                b.ok(mapOf("data" to if (call.query["cashouts"] == "true") listed.map(SportsMyBetsEndpoints::withOffer) else listed))
            }
        }
        installFollowPush(b)
        installOverAsk(b)
    }

    /** A slip's bet's stake, as the slip sends it (a decimal string). */
    private fun stakeOf(bet: Any?): Double = ((bet as? Map<*, *>)?.get("stake") as? String)?.toDoubleOrNull() ?: 0.0

    /** The part of a bet's stake its free bet pays (none without one). */
    private fun tokenStakeOf(bet: Any?): Double = ((bet as? Map<*, *>)?.get("tokenStake") as? String)?.toDoubleOrNull() ?: 0.0

    /** The tokens the slip's bets name, taken from the player's. */
    private fun useTokens(msisdn: String, bets: List<Any?>) {
        val used = bets.flatMap { ((it as? Map<*, *>)?.get("freebetTokenRefs") as? List<*>).orEmpty() }.map { it.toString() }
        freeBetTokens[msisdn]?.removeAll { it["id"].toString() in used }
    }

    /** What a priced slip's bets may pay out together: the sum of their potential payouts. */
    private fun payoutOf(slip: Map<String, Any?>): Double = (slip["bets"] as List<*>).sumOf { bet ->
        (((bet as Map<*, *>)["potentialPayout"] as List<*>).first() as Map<*, *>)["value"].toString().toDouble()
    }

    /** The part of the slip's bets' stakes paid in cash: their stakes less their free bets' parts. */
    private fun cashOf(bets: List<Any?>): Double = bets.sumOf(::stakeOf) - bets.sumOf(::tokenStakeOf)

    /** Whether the player's wallet (the store account of the msisdn, if any) holds the cash the bets stake. */
    private fun affords(b: Backend, msisdn: String, bets: List<Any?>): Boolean =
        b.accounts[msisdn]?.let { cashOf(bets) <= it.balance + 0.005 } ?: true

    /** A slip refused for a stake above the wallet's balance, nothing placed. */
    private fun insufficientFunds(sent: Map<String, Any?>) = Backend.Answer(422, mapOf(
        "data" to referral("", "FAILED", sent),
        "errors" to listOf(mapOf("id" to "INSUFFICIENT_FUNDS", "type" to "INSUFFICIENT_FUNDS", "text" to "Insufficient funds")),
    ))

    /**
     * The slip [sent] placed for the player: its cash stake taken from the player's wallet, kept among the player's open bets
     * (one bet at the slip's whole stake, [tokenStakeOf] of it a free bet's, with the bets' potential payout), answered as the
     * bet service answers a placement, with its legs, outcomes and bets as placed.
     */
    private fun place(b: Backend, msisdn: String, sent: Map<String, Any?>): Map<String, Any?> {
        val slipBets = (sent["bets"] as? List<*>).orEmpty()
        val placed = slipAsPlaced(sent)
        val payout = payoutOf(placed)
        val tokenStake = slipBets.sumOf(::tokenStakeOf)
        val bet = mapOf(
            "id" to "O-${betNumbers.incrementAndGet()}", "status" to "PLACED", "placedDate" to Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(),
            "stake" to "%.2f".format(java.util.Locale.ROOT, slipBets.sumOf(::stakeOf)), "receipt" to UUID.randomUUID().toString().take(12),
            "potentialPayout" to "%.2f".format(java.util.Locale.ROOT, payout), "isSettled" to false,
        ) + (if (tokenStake > 0) mapOf("tokenStake" to "%.2f".format(java.util.Locale.ROOT, tokenStake)) else emptyMap())
        b.accounts[msisdn]?.let { it.balance -= cashOf(slipBets) }
        bets.computeIfAbsent(msisdn) { java.util.concurrent.CopyOnWriteArrayList() } += bet
        return SportsMyBetsEndpoints.keep(bet - "isSettled" - "receipt" - "potentialPayout" + ("barcode" to bet["receipt"]) + placed)
    }

    /** A slip placed as it was sent: its legs, its outcomes and its bets, each PLACED, priced from the offer. */
    private fun slipAsPlaced(sent: Map<String, Any?>) = referral("", "PLACED", sent).filterKeys { it == "legs" || it == "outcomes" || it == "bets" }

    /** The highest stake a bet is placed at without a trader's review (over-ask). */
    private const val MAX_STAKE = 100.0

    /** A bet as the trader offers it: its stake at most the limit. */
    private fun atOffer(bet: Map<*, *>): Map<*, *> = bet + ("stake" to "%.2f".format(java.util.Locale.ROOT, minOf(stakeOf(bet), MAX_STAKE)))

    /** The players (msisdn) whose PAM session ended (a test ends one): the bet service refuses their slips, ACCESS_DENIED. */
    val endedSessions: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The most a player's bets placed in a day may pay out (a test may lower it). */
    @Volatile var dailyPayoutLimit = 1_000_000.0

    /** The potential payouts of the bets placed, by player and day ("msisdn/date"). */
    private val paidOut = ConcurrentHashMap<String, Double>()

    /** How long a trader's offer stands, in seconds (a test may shorten it). */
    @Volatile var offerSeconds = 120

    /** The slips held back for a trader, by id: the player's msisdn and the slip as it was sent. */
    private val referrals = ConcurrentHashMap<String, Pair<String, Map<String, Any?>>>()

    /**
     * A held-back slip ([sent]: as the player sent it) as the bet service answers it: its legs, outcomes and bets as sent, priced
     * from the offer; once reviewed (REFERRAL_PROCESSED) with the trader's offer: each bet past the
     * limit offered at the limit (offerBets, the original named by originalDocumentRef), standing
     * for [offerSeconds].
     */
    private fun referral(id: String, status: String, sent: Map<String, Any?> = referrals[id]?.second.orEmpty()): Map<String, Any?> {
        val offer = BetSlipEndpoints.offer()
        val legs = (sent["legs"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        val found = legs.associate { leg ->
            leg["documentId"].toString() to (leg["outcomes"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().mapNotNull { offer[it["id"].toString()] }
        }
        fun price(bet: Map<*, *>) = (bet["legRefs"] as? List<*>).orEmpty().flatMap { found[it.toString()].orEmpty() }
            .fold(1.0) { acc, (_, _, outcome) -> acc * (((outcome["prices"] as List<*>).first() as Map<*, *>)["decimal"] as Number).toDouble() }
        fun payout(stake: Double, price: Double, token: Double = 0.0) = listOf(mapOf("type" to "WIN", "value" to "%.2f".format(java.util.Locale.ROOT, stake * price - token)))
        // a free bet's stake is not paid back with its winnings
        val bets = (sent["bets"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { bet ->
            bet + ("status" to status) + ("potentialPrice" to mapOf("decimal" to "%.2f".format(java.util.Locale.ROOT, price(bet)))) +
                ("potentialPayout" to payout(stakeOf(bet), price(bet), tokenStakeOf(bet)))
        }
        val offered = if (status != "REFERRAL_PROCESSED") emptyList() else bets.filter { stakeOf(it) > MAX_STAKE }.map { bet ->
            atOffer(bet) + ("documentId" to "OFFER-${bet["documentId"]}") + ("originalDocumentRef" to bet["documentId"]) + ("status" to "OFFERED") +
                ("potentialPayout" to payout(MAX_STAKE, price(bet)))
        }
        val outcomes = found.values.flatten().map { (event, market, outcome) ->
            mapOf(
                "id" to outcome["id"], "name" to outcome["name"], "eventName" to event["name"], "eventRef" to event["id"],
                "marketName" to market["name"], "marketRef" to market["id"], "isActive" to true, "prices" to outcome["prices"],
                // the event's competition, else its sport, as my bets' legs name it beside the event
                "typeName" to ((event["type"] as? Map<*, *>)?.get("name") ?: sports.firstOrNull { it["drilldownTagId"].toString() == event["sportDrilldownTagId"] }?.get("sport")),
            )
        }
        return mapOf(
            "id" to id, "status" to status, "pollPeriod" to 1, "offerExpiryPeriod" to offerSeconds,
            "legs" to legs, "outcomes" to outcomes, "bets" to bets, "offerBets" to offered,
        )
    }

    /**
     * The over-ask's calls: a held-back slip fetched by its id (reviewed by then: the offer), the
     * offer accepted (its bets placed for the player at the offered stakes) or turned down (nothing
     * placed, DECLINED).
     */
    private fun installOverAsk(b: Backend) {
        b.route("GET", "$BET/betslips/{id}") { call ->
            val id = call.path.substringAfterLast('/')
            // a slip placed already is my bets' (its details)
            if (!referrals.containsKey(id)) return@route SportsMyBetsEndpoints.slip(b, call, id)
            b.ok(mapOf("data" to referral(id, "REFERRAL_PROCESSED")))
        }
        b.route("PUT", "$BET/betslips/{id}/offer/accept") { call ->
            player(b, call) { msisdn ->
                val id = call.path.split('/').dropLast(2).last()
                if (referrals[id]?.first != msisdn) return@player b.error(404, "NOT_FOUND", "No offer $id")
                val sent = referrals.remove(id)?.second.orEmpty()
                // the slip placed at the offer
                val atOffer = (sent["bets"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map(::atOffer)
                if (!affords(b, msisdn, atOffer)) return@player insufficientFunds(sent + ("bets" to atOffer))
                b.ok(mapOf("data" to place(b, msisdn, sent + ("bets" to atOffer))))
            }
        }
        b.route("PUT", "$BET/betslips/{id}/offer/reject") { call ->
            val id = call.path.split('/').dropLast(2).last()
            if (!referrals.containsKey(id)) return@route b.error(404, "NOT_FOUND", "No offer $id")
            val slip = referral(id, "DECLINED")
            referrals.remove(id)
            b.ok(mapOf("data" to slip))
        }
    }

    private fun installFollowPush(b: Backend) {
        val push = "api.sportsbook.example/realtime-sport-updates"
        fun known(id: Any?) = events.any { it["id"] == id }
        b.route("POST", "$push/follow") { call ->
            val eventId = call.body["sport_event_id"]
            if (!known(eventId)) return@route b.ok(mapOf("success" to false, "code" to 404, "message" to "Unknown event"))
            follows.computeIfAbsent(call.body["item"].toString()) { ConcurrentHashMap.newKeySet() } += eventId.toString()
            b.ok(mapOf("success" to true, "code" to 200, "message" to "Followed"))
        }
        b.route("POST", "$push/unfollow") { call ->
            val removed = follows[call.body["item"].toString()]?.remove(call.body["sport_event_id"].toString()) ?: false
            b.ok(mapOf("success" to removed, "code" to if (removed) 200 else 404, "message" to if (removed) "Unfollowed" else "Not followed"))
        }
        // the condition's "external_id in [...]" names the events asked about
        b.route("POST", "api.sportsbook.example/list/list") { call ->
            val asked = (call.body["condition"] as? List<*>).orEmpty().mapNotNull { it as? List<*> }
                .firstOrNull { it.firstOrNull() == "external_id" }?.getOrNull(2) as? List<*> ?: emptyList<Any>()
            b.ok(mapOf("success" to true, "code" to 200, "data" to asked.filter(::known).map { mapOf("id" to it) }))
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
