package gr.dorberen.store.stub

import java.util.concurrent.ConcurrentHashMap

/**
 * The stand-in's loyalty endpoints (unnamed/LoyaltyApi.kt under retailapi.example): the rewards
 * that prizes and draws name by key, the tiers with the player's place in them, and the loyalty draws. One path, draws, answers four requests: the
 * list ({archive}), a draw's details ({id}), its winners ({id, winners}) and joining it with a free
 * participation ({id, participate}), which spends one of the session's member's free participations in it and counts
 * it among the player's entries (draw_free). Entries are kept per draw in [entries].
 * Missions: the player's list, with today_date the start of the day (the app's day that a mission's instore_time falls in); {unlock: id} unlocks a locked mission ([unlocked], per msisdn)
 * and answers code 200, or 404 for an unknown mission; {barcodes, mission_id} lists the player's wagers in the
 * mission's games (BetsEndpoints.placed). Daily reward: a member draws one prize a
 * day (dailyreward/draw, with the prize types its cards show, each with a card image) and claims it once (dailyreward/claim); after the claim both answer
 * code 409 until the next day ([claimedOn] per msisdn); non-members get code 403. Prizes
 * (history): a voucher still to redeem and an expired one; redeem takes an active prize once
 * ([redeemed] per msisdn: prize id and time), else 409. About: the programme's pages. png/history: a member's
 * winnings (the euros of its tier answer, won days ago, each with its expiry). png/common_voucher: {list} the voucher
 * amounts on offer; {active} or {expired} the member's vouchers made, active for 30 days ([madeAt]); {amount} turns that much of the session's member's euros into a voucher ([vouchers] per msisdn, spent
 * from the euros the tiers answer) and answers code 200, or 409 when the euros don't cover it.
 * In store (instore): the app reports the
 * player in a store with a mission, which is then in store from that time ([visited] per msisdn). png/notification: the
 * week's tier review of the member ([tierChanges]), with the ISO week it is for.
 * png: the play-and-get offers, with the member's play in each offer's game (the cost of its wagers there).
 * draws with {experiential: 1}: the experiential draws' list ({archive} as for the loyalty draws).
 * funwheel: a member's fun wheel, its slices and the prize the day's spin stops at (from the member's number); funwheel/claim
 * claims that prize once a day ([wheelClaimedOn]), else 409.
 * calendar: the member's loyalty calendar, the week from today with the events [calendars] holds for the member.
 */
object LoyaltyEndpoints {
    private const val RETAIL = "retailapi.example"
    private const val DAY = 86_400L

    /** Free participations still open per member and draw ("msisdn:id"), entries gained by them per draw id, and per member and draw. */
    val freeLeft = ConcurrentHashMap<String, Int>()
    val entries = ConcurrentHashMap<String, Int>()
    private val joined = ConcurrentHashMap<String, Int>()
    val unlocked = ConcurrentHashMap<String, MutableSet<String>>()
    val claimedOn = ConcurrentHashMap<String, Long>()
    val redeemed = ConcurrentHashMap<String, MutableMap<String, Long>>()
    val vouchers = ConcurrentHashMap<String, MutableList<Float>>()
    /** When each of [vouchers] was made (seconds), in the same order. */
    val madeAt = ConcurrentHashMap<String, MutableList<Long>>()
    val visited = ConcurrentHashMap<String, MutableMap<String, Long>>()

    /** The day (since the epoch) each msisdn last claimed the fun wheel's prize: one spin a day. */
    val wheelClaimedOn = ConcurrentHashMap<String, Long>()

    /** The week's tier review per msisdn: "up" or "down" and the rank the member moved to (png/notification); none, an empty status. */
    val tierChanges = ConcurrentHashMap<String, Pair<String, String>>()

    /** A member's loyalty calendar (calendar): its events, each running from one day to another, counted from today; none, code 404. */
    val calendars = ConcurrentHashMap<String, List<CalendarEvent>>()

    /** An event of the calendar: its type (mission, draws or trigger), its text (HTML) and its first and last day from today. */
    data class CalendarEvent(val type: String, val description: String, val fromDay: Int, val toDay: Int)

    fun install(b: Backend) {
        b.route("POST", "$RETAIL/rewards") { call ->
            if (b.accounts[call.body["msisdn"] as? String] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            b.ok(mapOf(
                "rewards" to mapOf(
                    "1" to mapOf("id" to "1", "amount" to 500, "title" to text("Weekend trip"), "game" to "draw"),
                    "2" to mapOf("amount" to 5, "title" to text("5 euro voucher"), "game" to "voucher"),
                ),
                "types" to listOf(mapOf("type" to 1, "start_color" to "#2E7D32", "end_color" to "#1B5E20")),
            ))
        }
        b.route("POST", "$RETAIL/png/tiers") { call ->
            val account = b.accounts[call.body["msisdn"] as? String]
            when {
                account == null -> b.error(404, "BYOD_NOT_FOUND", "No such player")
                !account.loyalty -> b.ok(mapOf("code" to 0, "user" to null, "tiers" to tiers()))
                else -> b.ok(mapOf("code" to 0, "user" to user(account), "tiers" to tiers()))
            }
        }
        // play and get: the offers, each with the member's play so far in its game (the cost of its wagers there, BetsEndpoints)
        b.route("POST", "$RETAIL/png") { call ->
            val msisdn = call.body["msisdn"] as? String
            if (b.accounts[msisdn] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            b.ok(mapOf(
                "pngs" to PLAY_AND_GET.map { (id, game, bars) ->
                    mapOf("id" to id, "title" to text("Play $game, get coins"), "description" to text("Coins each time your $game play reaches a bar"),
                        "bar" to bars.map { (value, reward) -> mapOf("value" to value, "reward" to reward) })
                },
                "user_pngs" to PLAY_AND_GET.associate { (id, game, _) ->
                    id to mapOf("amount" to BetsEndpoints.placed[msisdn].orEmpty().filter { BetsEndpoints.gameOf[it] == game.uppercase() }
                        .sumOf { (BetsEndpoints.wagers[it]?.get("cost") as? Number)?.toDouble() ?: 0.0 })
                },
            ))
        }
        b.route("POST", "$RETAIL/missions") { call ->
            val msisdn = call.body["msisdn"] as? String
            if (b.accounts[msisdn] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val now = System.currentTimeMillis() / 1000
            val own = unlocked.getOrPut(msisdn!!) { ConcurrentHashMap.newKeySet() }
            if (call.body["barcodes"] != null) {
                val games = missions(now, own, emptyMap()).map { it["details"] as Map<*, *> }.firstOrNull { it["id"] == call.body["mission_id"] }?.get("games") as? List<*>
                    ?: return@route b.error(404, "MISSION_NOT_FOUND", "No such mission")
                return@route b.ok(mapOf("barcodes" to barcodes(msisdn, games)))
            }
            val unlock = call.body["unlock"] as? String
            val code = when {
                unlock == null -> "200"
                missions(now, own, emptyMap()).any { (it["details"] as Map<*, *>)["id"] == unlock } -> "200".also { own += unlock }
                else -> "404"
            }
            b.ok(mapOf("code" to code, "today_date" to now / DAY * DAY, "missions" to missions(now, own, visited[msisdn].orEmpty())))
        }
        b.route("POST", "$RETAIL/png/notification") { call ->
            val msisdn = call.body["msisdn"] as? String
            if (b.accounts[msisdn] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val (status, tier) = tierChanges[msisdn] ?: ("" to "")
            val week = java.util.Calendar.getInstance().apply { minimalDaysInFirstWeek = 4; firstDayOfWeek = java.util.Calendar.MONDAY }.get(java.util.Calendar.WEEK_OF_YEAR)
            b.ok(mapOf("status" to status, "tier" to tier, "week" to "$week", "onfire" to "0", "last_week_on_fire" to "0"))
        }
        // the loyalty calendar: the week from today (dates in seconds), with the member's events on the days they run
        b.route("POST", "$RETAIL/calendar") { call ->
            val msisdn = call.body["msisdn"] as? String
            if (b.accounts[msisdn] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val events = calendars[msisdn] ?: return@route b.error(404, "CALENDAR_NOT_FOUND", "No calendar")
            val today = System.currentTimeMillis() / 1000 / DAY * DAY
            b.ok(mapOf(
                "title" to text("Your week of rewards"), "date_start" to today, "date_end" to today + 6 * DAY,
                "colors" to mapOf("card_bg" to "#FFFFFF", "title_bg" to "#1E88E5", "gradient_a" to "#FFB300", "gradient_b" to "#FF6F00", "text" to "#1D4757", "link" to "#1D4757"),
                "events" to events.mapIndexed { i, event ->
                    mapOf("id" to "C${i + 1}", "type" to event.type, "description" to text(event.description),
                        "date_start" to "${today + event.fromDay * DAY}", "date_end" to "${today + event.toDay * DAY}")
                },
            ))
        }
        b.route("POST", "$RETAIL/instore") { call ->
            val msisdn = call.body["msisdn"] as? String
            if (b.accounts[msisdn] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val mission = call.body["mission"] as? String
            if (call.body["store_id"] == null || missions(0, emptySet(), emptyMap()).none { (it["details"] as Map<*, *>)["id"] == mission }) return@route b.ok(mapOf("code" to "404"))
            visited.getOrPut(msisdn!!) { ConcurrentHashMap() }[mission!!] = System.currentTimeMillis() / 1000
            b.ok(mapOf("code" to "200"))
        }
        b.route("POST", "$RETAIL/dailyreward/draw") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val now = System.currentTimeMillis() / 1000
            b.ok(mapOf(
                "code" to dailyCode(account, now),
                "prize" to mapOf("prize_id" to "DR-${account.playerId}", "reward_id" to "2", "type" to 2, "mission" to "dailyreward", "amount" to "0.50", "claimed" to now),
                "dailyrewards" to listOf(2 to "#FFB300", 3 to "#43A047", 13 to "#1E88E5").map { (type, color) ->
                    mapOf("type" to type, "start_color" to color, "end_color" to "#FF6F00", "img_history" to mapOf("en" to tileImage, "el" to tileImage))
                },
            ))
        }
        b.route("POST", "$RETAIL/dailyreward/claim") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val now = System.currentTimeMillis() / 1000
            val code = dailyCode(account, now)
            if (code == "200") claimedOn[account.msisdn] = now / DAY
            b.ok(mapOf("code" to code))
        }
        b.route("POST", "$RETAIL/history") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            b.ok(mapOf("history" to prizes(account, System.currentTimeMillis() / 1000)))
        }
        b.route("POST", "$RETAIL/png/history") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val now = System.currentTimeMillis() / 1000
            val won = if (!account.loyalty) emptyList() else listOf("png" to ("5.50" to 2), "wof" to ("2" to 5)).map { (type, won) ->
                mapOf("type" to type, "euros" to won.first, "date" to "${now - won.second * DAY}", "expiration_date" to "${now + (30 - won.second) * DAY}")
            }
            b.ok(mapOf("euros" to won))
        }
        b.route("POST", "$RETAIL/redeem") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val now = System.currentTimeMillis() / 1000
            val id = call.body["prize_id"] as? String
            val prize = prizes(account, now).firstOrNull { it["prize_id"] == id && it["status"] == "active" }
                ?: return@route b.error(409, "PRIZE_NOT_REDEEMABLE", "The prize can't be redeemed")
            redeemed.getOrPut(account.msisdn) { ConcurrentHashMap() }[prize["prize_id"] as String] = now
            b.ok(mapOf("code" to "200"))
        }
        b.route("POST", "$RETAIL/png/common_voucher") { call ->
            val account = b.account(call)?.takeIf { it.loyalty } ?: return@route b.error(403, "SESSION_EXPIRED", "No member's session")
            val now = System.currentTimeMillis() / 1000
            if (call.body["active"] != null || call.body["expired"] != null) {
                // The member's vouchers: made ones are active for 30 days, then expired.
                val active = call.body["active"] != null
                val made = vouchers[account.msisdn].orEmpty().zip(madeAt[account.msisdn].orEmpty()).mapIndexed { i, (euros, at) ->
                    mapOf("amount" to "$euros", "encrypted_voucher_code" to "CV-${account.playerId}-${i + 1}", "date" to "$at",
                        "expiration_date" to "${at + 30 * DAY}", "type" to "png")
                }
                return@route b.ok(mapOf("vouchers" to made.filter { ((it["expiration_date"] as String).toLong() > now) == active }))
            }
            val amount = (call.body["amount"] as? Number)?.toFloat() ?: return@route b.ok(mapOf("vouchers" to listOf(0.25, 0.5, 1, 2, 5, 10, 20)))
            val made = vouchers.getOrPut(account.msisdn) { mutableListOf() }
            if (amount <= 0f || amount > WON.sumOf { it.second.toDouble() } - made.sum()) return@route b.ok(mapOf("code" to "409"))
            made += amount
            madeAt.getOrPut(account.msisdn) { mutableListOf() } += now
            b.ok(mapOf("code" to "200"))
        }
        b.route("POST", "$RETAIL/about") { call ->
            if (b.accounts[call.body["msisdn"] as? String] == null) return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            b.ok(mapOf("about" to mapOf(
                "img" to text("/about.png"), "title" to text("About rewards"), "text" to text("Play, collect coins, win rewards"),
                "pages" to listOf("Tiers" to "Climb the tiers as you collect coins", "Missions" to "Finish missions for extra rewards").mapIndexed { i, (title, body) ->
                    mapOf("id" to "P$i", "title" to text(title), "subtitle" to text("$title explained"), "text" to text(body),
                        "img" to text("/about/$i.png"), "icon" to "/about/icon$i.png")
                },
            )))
        }
        b.route("POST", "$RETAIL/funwheel") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            if (!account.loyalty) return@route b.error(403, "NOT_A_MEMBER", "Not a member")
            b.ok(mapOf("wheel" to wheelSlices().map { (type, text, _) ->
                mapOf("type" to type, "description" to text, "img_wheel" to mapOf("en" to tileImage, "el" to tileImage),
                    "start_color" to "#FFB300", "end_color" to "#FF6F00")
            }, "prize" to wheelPrize(account.msisdn)))
        }
        b.route("POST", "$RETAIL/funwheel/claim") { call ->
            val msisdn = call.body["msisdn"] as? String
            val account = b.accounts[msisdn] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val prize = wheelPrize(account.msisdn)
            val day = System.currentTimeMillis() / 1000 / DAY
            when {
                call.body["reward_id"] != prize["prize_id"] -> b.error(404, "PRIZE_NOT_FOUND", "No such prize")
                wheelClaimedOn[account.msisdn] == day -> b.error(409, "ALREADY_CLAIMED", "The wheel was spun today")
                else -> {
                    wheelClaimedOn[account.msisdn] = day
                    val now = System.currentTimeMillis() / 1000
                    b.ok(mapOf("code" to "200", "prize" to prize + mapOf("claimed" to now, "expiration" to now + 30 * DAY,
                        "prize_code" to if (prize["reward_id"] == null) null else "FW${account.msisdn.takeLast(4)}$day")))
                }
            }
        }
        b.route("POST", "$RETAIL/draws") { call ->
            val id = call.body["id"] as? String
            val now = System.currentTimeMillis() / 1000
            when {
                id == null && (call.body["experiential"] as? Number)?.toInt() == 1 -> {
                    val archive = (call.body["archive"] as? Number)?.toInt() == 1
                    b.ok(mapOf("draws" to experientialDraws(now).filter { ((it["date_end"] as Long) < now) == archive }))
                }
                id == null -> {
                    val archive = (call.body["archive"] as? Number)?.toInt() == 1
                    b.ok(mapOf("draws" to draws(now).filter { ((it["date_end"] as Long) < now) == archive }))
                }
                draws(now).none { it["id"] == id } -> b.error(404, "DRAW_NOT_FOUND", "No such draw")
                // An ended draw's winners: the members who took part in it (their numbers masked), each with reward 1 (Weekend trip).
                call.body["winners"] != null -> b.ok(mapOf("winners" to joined.keys.filter { it.endsWith(":$id") && draws(now).any { d -> d["id"] == id && (d["date_end"] as Long) < now } }
                    .map { mapOf("reward" to "Weekend trip", "msisdn" to it.substringBefore(':').let { m -> m.take(4) + "****" + m.takeLast(4) }) }))
                else -> {
                    val own = "${b.account(call)?.msisdn.orEmpty()}:$id"
                    if ((call.body["participate"] as? Number)?.toInt() == 1) {
                        val left = freeLeft.getOrPut(own) { 1 }
                        if (left <= 0) return@route b.error(409, "NO_FREE_PARTICIPATION", "No free participation left")
                        freeLeft[own] = left - 1
                        entries.merge(id, 1, Int::plus)
                        joined.merge(own, 1, Int::plus)
                    }
                    b.ok(details(id, now, own))
                }
            }
        }
    }

    private fun prizes(account: Backend.Account, now: Long): List<Map<String, Any?>> {
        val done = redeemed[account.msisdn].orEmpty()
        val voucher = "V1-${account.playerId}"
        return listOf(
            mapOf("prize_id" to voucher, "type" to 1, "mission" to "png", "prize_code" to "VC-${account.playerId}", "amount" to "5",
                "claimed" to now - DAY, "expiration" to now + 30 * DAY, "status" to if (voucher in done) "redeemed" else "active", "redeemed" to done[voucher]),
            mapOf("prize_id" to "V0-${account.playerId}", "type" to 1, "mission" to "wof", "amount" to "2",
                "claimed" to now - 40 * DAY, "expiration" to now - DAY, "status" to "expired"),
        )
    }

    private fun dailyCode(account: Backend.Account, now: Long) = when {
        !account.loyalty -> "403"
        claimedOn[account.msisdn] == now / DAY -> "409"
        else -> "200"
    }

    private fun missions(now: Long, own: Set<String>, visits: Map<String, Long>) = listOf(
        mission("M1", "mission", "play", "Play 10 euros of Kino", locked = true, own),
        mission("M2", "crm_infotrigger", "freeassign", "Visit us this week", locked = false, own),
        mission("M3", "crm_offertrigger", "visit_store", "Store offer", locked = false, own) + ("instore_time" to now + 2 * DAY),
        mapOf("details" to mapOf("id" to "M4", "type" to "mission", "date_start" to now, "date_end" to now + DAY)),
    ).map { m -> m + ("details" to (m["details"] as Map<*, *>) + mapOf("date_start" to now - DAY, "date_end" to now + 6 * DAY)) }
        .map { m -> visits[(m["details"] as Map<*, *>)["id"]]?.let { m + mapOf("instore" to 1, "instore_time" to it) } ?: m }

    /** The player's wagers (BetsEndpoints) in a mission's [games]: the slips that count for it, each with its serial number. */
    private fun barcodes(msisdn: String, games: List<*>) = BetsEndpoints.placed[msisdn].orEmpty().filter { BetsEndpoints.gameOf[it] in games }.map { serial ->
        val wager = BetsEndpoints.wagers[serial].orEmpty()
        val draws = wager["participatingDraws"] as? Map<*, *>
        mapOf(
            "game_id" to GAME_IDS[BetsEndpoints.gameOf[serial]], "amount" to "${wager["cost"]}", "settled" to "0", "type" to "intralot",
            "barcode" to serial, "date" to (draws?.get("firstDrawTime") as? String)?.toLong()?.div(1000),
        )
    }

    /** The play-and-get offers: id, game, and the bars (euros played, coins given). */
    private val PLAY_AND_GET = listOf(
        Triple("PNG-KINO", "Kino", listOf(5.0 to 20, 10.0 to 50)),
        Triple("PNG-POWERSPIN", "Powerspin", listOf(4.0 to 15)),
    )

    private val GAME_IDS = mapOf("KINO" to "1100", "POWERSPIN" to "1110", "LOTTO" to "5103", "EUROJACKPOT" to "5149", "JOKER" to "5104")

    private fun mission(id: String, type: String, trigger: String, title: String, locked: Boolean, own: Set<String>) = mapOf(
        "unlocked" to if (id in own) 1 else 0, "checked" to 0,
        "details" to mapOf(
            "id" to id, "type" to type, "trigger" to trigger, "title" to text(title), "locked" to if (locked) 1 else 0,
            "games" to listOf("KINO"), "rules" to mapOf("target_type" to "total_slip_cost", "tiers" to listOf(mapOf("value" to 10))),
        ),
    )

    private fun user(account: Backend.Account) = mapOf(
        "current_tier" to "2", "coins" to "140", "level" to "3", "onfire" to "0", "remaining_weeks" to "4",
        "euros" to spent(vouchers[account.msisdn].orEmpty().sum()).map { (type, euros) -> mapOf("euros" to "$euros", "type" to type) },
    )

    /** A member's euros by kind, before any voucher is made of them. */
    private val WON = listOf("png" to 5.5f, "wof" to 2f)

    /** The member's euros by kind once [made] of them went into vouchers, taken from the first kinds first. */
    private fun spent(made: Float): List<Pair<String, Float>> {
        var left = made
        return WON.map { (type, euros) -> (type to (euros - minOf(left, euros))).also { left -= minOf(left, euros) } }
    }

    private fun tiers() = listOf("1" to "Bronze", "2" to "Silver", "3" to "Gold").map { (rank, name) ->
        mapOf(
            "rank" to rank, "name" to name, "description" to text("$name tier"), "is_promo" to if (name == "Silver") "1" else "0",
            "levels" to listOf(mapOf("euros" to rank.toInt() * 10, "coins" to "${rank.toInt() * 100}")),
            "rates" to mapOf("KINO" to mapOf("play" to rank.toInt(), "scan" to 0)),
            "colors" to mapOf("bg_1" to "#CD7F32", "bg_2" to "#C0C0C0", "bg_3" to "#FFD700"),
        )
    }

    private fun draws(now: Long) = listOf(
        draw("D-MONTH", "monthly", "Monthly draw", now + 7 * DAY, null),
        draw("D-GOLD", "weekly", "Gold draw", now + 3 * DAY, "3"),
        draw("D-OLD", "monthly", "Last month's draw", now - 20 * DAY, null),
    )

    /** The fun wheel's slices: type, text and the reward (of [install]'s rewards) each gives; none, a lost spin. */
    private fun wheelSlices() = listOf(Triple(1, "5 euro voucher", "2"), Triple(2, "Weekend trip draw entry", "1"), Triple(3, "No prize", null))

    /** The slice a member's spin of the day stops at: the sum of the member's number's digits, round the wheel. */
    private fun wheelPrize(msisdn: String): Map<String, Any?> {
        val slices = wheelSlices()
        val (type, _, reward) = slices[msisdn.sumOf { it.digitToIntOrNull() ?: 0 } % slices.size]
        return mapOf("prize_id" to "W-$msisdn-${System.currentTimeMillis() / 1000 / DAY}", "reward_id" to reward, "type" to type)
    }

    /** The experiential draws (experience prizes), asked with experiential 1: one open, one drawn. */
    private fun experientialDraws(now: Long) = listOf(
        draw("X-CONCERT", "monthly", "Concert night for two", now + 5 * DAY, null),
        draw("X-FINAL", "monthly", "Cup final tickets", now - 10 * DAY, null),
    )

    private fun draw(id: String, type: String, title: String, end: Long, tier: String?) = mapOf(
        "id" to id, "drawtype" to type, "title" to text(title), "date_end" to end, "tier" to tier,
        "winners" to listOf(mapOf("reward" to 1, "users" to 1), mapOf("reward" to 2, "users" to 10), mapOf("reward" to 99, "users" to 1)),
    )

    private fun details(id: String, now: Long, own: String): Map<String, Any?> {
        val draw = draws(now).first { it["id"] == id }
        return mapOf(
            "draw" to draw + mapOf(
                "date_draw" to (draw["date_end"] as Long) + DAY,
                "freeparticipations" to freeLeft.getOrPut(own) { 1 },
                "fpbutton" to text("Take part for free"), "description" to text("Win with every play"),
            ),
            "play" to 2, "scan" to 1, "draw_free" to (joined[own] ?: 0),
        )
    }

    private fun text(value: String) = mapOf("en" to value, "gr" to value)

    /** The daily reward's card image: a small PNG file, its address a file: URL. */
    private val tileImage: String by lazy {
        java.io.File.createTempFile("tile", ".png").apply {
            deleteOnExit()
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", this)
        }.toURI().toString()
    }
}
