package gr.dorberen.store.stub

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The play venue's player API (unnamed/OpapPlayApi on play.example): the cards registered here
 * ([register]), the card login with its attempts left (three, a card locks at none), the security
 * tokens it hands out, each card's exclusions from play, player, balance and limits, and the
 * jackpots' summary added up from the jackpots paid ([jackpotWins]), a card's rewards (its tier
 * from its points), the promotions running today, and the games' catalogue with its categories and vendors,
 * and the venues within range of the point sent.
 */
object OpapPlayEndpoints {
    class Card(val cardId: String, val password: String, val exclusions: List<Map<String, Any?>>) {
        var attempts = ATTEMPTS
        /** In cents. */
        var balance = 0L
        var email = "player$cardId@mail.example"
        var mobile = "69" + cardId.takeLast(8).padStart(8, '0')
        /** Key (PERIOD_TYPE) to value: cents for MONEY, minutes for TIME. */
        val limits = ConcurrentHashMap<String, Long>()
        /** The tier follows the points ([TIERS]). */
        var tierPoints = 0L
        var expiringPoints = 0L
    }

    /** The tiers and the points each starts at. */
    val TIERS = listOf("BRONZE" to 0L, "SILVER" to 1_000L, "GOLD" to 5_000L, "PLATINUM" to 20_000L)

    /** A promotion of the venue, offered between its dates (yyyy-MM-dd). */
    class Promotion(val title: String, val description: String, val start: String, val end: String)

    val promotions: MutableList<Promotion> = java.util.concurrent.CopyOnWriteArrayList()

    /** A game of the venue's machines: its category and vendor ids (of [categories], [vendors]) and its numbers. */
    class Game(val id: Long, val name: String, val categoryId: Long, val vendorId: Long, val paylines: Int, val maxWin: Int, val minBet: String, val peppers: Int = 1)

    val games: MutableList<Game> = java.util.concurrent.CopyOnWriteArrayList()

    /** A venue: "OPAP PLAY" or "OPAP STORE", its makers (comma-separated), whether open 24 hours and with HD screens. */
    class Venue(val id: Long, val name: String, val type: String, val latitude: Double, val longitude: Double, val makers: String, val allDay: Boolean, val hd: Boolean)

    val venues: MutableList<Venue> = java.util.concurrent.CopyOnWriteArrayList()

    /** Kilometres between two points (haversine). */
    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }
    val categories = ConcurrentHashMap<Long, String>()
    val vendors = ConcurrentHashMap<Long, String>()

    /** A jackpot paid out: which one (GOLD, SILVER, BRONZE) and how much, in cents. */
    class JackpotWin(val type: String, val amount: Long)

    /** The jackpots paid so far; the summary adds them up. */
    val jackpotWins: MutableList<JackpotWin> = java.util.concurrent.CopyOnWriteArrayList()

    const val ATTEMPTS = 3
    val cards = ConcurrentHashMap<String, Card>()
    val tokens = ConcurrentHashMap<String, String>()

    /** Registers a card; [exclusions] as the API sends them (exclusionType, startDate, endDate). */
    fun register(cardId: String, password: String, exclusions: List<Map<String, Any?>> = emptyList()) {
        cards[cardId] = Card(cardId, password, exclusions)
    }

    /** The card of the call's securityToken. */
    fun card(call: Backend.Call): Card? = (call.body["securityToken"] as? String)?.let { tokens[it] }?.let { cards[it] }

    /** The error body of the play API: its processing result, message and attempts left. */
    fun refused(code: Int, result: String, msg: String, attempts: Int? = null) = Backend.Answer(
        code,
        mapOf("status" to false, "processingResult" to result, "responseData" to mapOf("error" to mapOf("msg" to msg), "loginAttempts" to attempts)),
    )

    fun install(b: Backend) {
        b.route("POST", "play.example/api/player/login") { call ->
            val data = call.body["requestData"] as? Map<*, *> ?: emptyMap<String, Any?>()
            val card = cards[data["card_id"] as? String]
            when {
                card == null -> refused(400, "invalidData", "Unknown card.")
                card.attempts == 0 -> refused(400, "additionalValidationProblems", "The card is locked.")
                card.password != data["password"] -> {
                    card.attempts -= 1
                    refused(400, "invalidData", "Wrong password.", card.attempts)
                }
                else -> {
                    card.attempts = ATTEMPTS
                    val token = UUID.randomUUID().toString()
                    tokens[token] = card.cardId
                    b.ok(mapOf("responseData" to mapOf("securityToken" to token, "loginAttempts" to card.attempts)))
                }
            }
        }
        b.route("POST", "play.example/api/player/exclusions") { call ->
            val card = card(call) ?: return@route refused(401, "invalidSecurityToken", "Log in again.")
            b.ok(mapOf("responseData" to mapOf("exclusionList" to card.exclusions)))
        }
        b.route("POST", "play.example/api/player/info") { call ->
            val card = card(call) ?: return@route refused(401, "invalidSecurityToken", "Log in again.")
            b.ok(mapOf("responseData" to mapOf(
                "PLAYER_ID" to "PC" + card.cardId, "PLAYER_CARD" to card.cardId, "EMAIL" to card.email, "CELL_PHONE" to card.mobile,
                "CARD_STATUS" to mapOf("localPlayerCardStatus" to if (card.attempts == 0) "LOCKED" else "ACTIVE"),
            )))
        }
        b.route("POST", "play.example/api/player/status") { call ->
            val card = card(call) ?: return@route refused(401, "invalidSecurityToken", "Log in again.")
            b.ok(mapOf("responseData" to mapOf("escrowAmount" to 0.0, "transferableAmount" to card.balance / 100.0)))
        }
        b.route("POST", "play.example/api/player/limits") { call ->
            val card = card(call) ?: return@route refused(401, "invalidSecurityToken", "Log in again.")
            val current = card.limits.mapValues { (key, value) ->
                mapOf("userId" to "PC" + card.cardId, "period" to key.substringBefore("_"), "type" to key.substringAfter("_"), "value" to value)
            }
            b.ok(mapOf("responseData" to mapOf("current" to current)))
        }
        b.route("POST", "play.example/api/player/rewards") { call ->
            val card = card(call) ?: return@route refused(401, "invalidSecurityToken", "Log in again.")
            val index = TIERS.indexOfLast { card.tierPoints >= it.second }
            val (tier, threshold) = TIERS[index]
            val next = TIERS.getOrNull(index + 1)
            fun name(id: String) = mapOf("en" to id.lowercase().replaceFirstChar { it.uppercase() }, "el" to id)
            b.ok(mapOf("responseData" to mapOf(
                "currentTierId" to tier, "currentTierName" to name(tier), "currentTierAchieved" to "true",
                "nextTierId" to next?.first, "nextTierName" to next?.first?.let(::name),
                "pointsThresholdNeededToAchieveTheTier" to threshold.toString(),
                "pointsThresholdNeededToAchieveTheNextTier" to next?.second?.toString(),
                "tierPoints" to card.tierPoints.toString(), "redeemablePoints" to card.tierPoints.toString(),
                "redeemablePointsExpiringAtEndOfCalendarMonth" to card.expiringPoints.toString(),
                "currentServerUTCTimeMs" to System.currentTimeMillis(),
            )))
        }
        b.route("POST", "play.example/api/player/promotions") { call ->
            card(call) ?: return@route refused(401, "invalidSecurityToken", "Log in again.")
            val today = java.time.LocalDate.now().toString()
            val current = promotions.filter { today >= it.start && today <= it.end }
            b.ok(mapOf("responseData" to current.withIndex().associate { (i, promotion) ->
                "P${i + 1}" to mapOf(
                    "promotionType" to "BONUS", "promotionStartDate" to promotion.start, "promotionEndDate" to promotion.end,
                    "title" to mapOf("en" to promotion.title, "el" to promotion.title),
                    "shortDescription" to mapOf("en" to promotion.description, "el" to promotion.description),
                )
            }))
        }
        b.route("GET", "play.example/api/games") { _ ->
            fun text(value: String) = mapOf("en" to value, "gr" to value)
            b.ok(mapOf(
                "games" to games.map {
                    mapOf("id" to it.id, "game" to text(it.name), "description" to text("${it.name} on ${vendors[it.vendorId]} machines"),
                        "categories" to listOf(it.categoryId.toString()), "vendors" to listOf(it.vendorId.toString()),
                        "lines_payment" to it.paylines.toString(), "max_win" to it.maxWin.toString(), "min_bet" to it.minBet, "peppers" to it.peppers.toString(), "show_lobby" to 1)
                },
                "banners" to emptyList<Any>(),
                "game_mappings" to mapOf(
                    "categories" to categories.map { (id, name) -> mapOf("id" to id, "tag" to name.uppercase(), "category" to text(name)) },
                    "vendors" to vendors.map { (id, name) -> mapOf("id" to id, "tag" to name, "vendor" to text(name)) },
                    "bonustypes" to emptyList<Any>(), "cabinets" to emptyList<Any>(), "ribbons" to emptyList<Any>(),
                ),
            ))
        }
        b.route("POST", "play.example/api/stores") { call ->
            val lat = (call.body["latitude"] as? Number)?.toDouble() ?: 0.0
            val lng = (call.body["longitude"] as? Number)?.toDouble() ?: 0.0
            val range = (call.body["range"] as? Number)?.toDouble() ?: 50.0
            b.ok(mapOf("stores" to venues.filter { distanceKm(lat, lng, it.latitude, it.longitude) <= range }.map {
                mapOf("ret_cd" to it.id, "store_desc" to it.name, "venue_type" to it.type, "latitude" to it.latitude, "longitude" to it.longitude,
                    "vendor_name" to it.makers, "24h_today" to if (it.allDay) "1" else "0", "hd_flag" to if (it.hd) "1" else "0",
                    "full_address" to "${it.name} street 1")
            }))
        }
        b.route("GET", "play.example/api/jackpots/summary") { _ ->
            val per = jackpotWins.groupBy { it.type }.entries.sortedBy { listOf("GOLD", "SILVER", "BRONZE").indexOf(it.key) }
                .mapIndexed { index, (type, wins) ->
                    mapOf("name" to type.lowercase().replaceFirstChar { it.uppercase() }, "type" to type, "order" to index + 1,
                        "winners" to wins.size, "amount" to wins.sumOf { it.amount })
                }
            b.ok(mapOf("data" to mapOf(
                "history" to emptyList<Any>(),
                "summary" to mapOf("perJackpot" to per, "total" to mapOf("winners" to jackpotWins.size, "amount" to jackpotWins.sumOf { it.amount })),
            )))
        }
    }
}
