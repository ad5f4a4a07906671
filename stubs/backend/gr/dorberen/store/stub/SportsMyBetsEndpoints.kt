package gr.dorberen.store.stub

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The sportsbook's my bets at its bet service (unnamed/ApiService.kt under api.sportsbook.example), over
 * the bets that [SportsEndpoints] holds for the player of the call's access token: the cash-out offer of an
 * open bet (nine tenths of its stake), listed with the open bets when the app asks for cash-outs; the
 * cash-out of a bet at the offer the player accepted (the bet is then settled, cashed out, its winnings the
 * offer, and it keeps the cash-out among its actions, betActionHistory; another value is refused as the offer
 * having changed); the partial cash-out offers of a bet, by part of its stake (the full offer's share of each part,
 * nine tenths of the part), and the partial cash-out at one of them (the bet staying open with the rest of its stake,
 * the PCO kept among its actions); a bet's auto cash-out rule (a limit above its offer, answered with the open bets, the bet
 * cashed out at its offer once a new one reaches the limit); and the bet history of a date range (the
 * bets placed from its start to its end, newest first; of a settlement status asked: the settled bets, those
 * settled with a payout, or the open ones); a placed slip's details by its id (its legs and
 * outcomes as placed, its bets in the state of the bet it placed: open, or settled and cashed out); the claim of
 * a settled bet's payout by its barcode (the bet then collected; one with no payout, or collected already, is
 * refused), the history telling collected from not collected and listing those asked for. Every cash-out (full,
 * partial, auto) pays into the player's wallet (the store account's balance), and so does a claim, but for a
 * cashed-out bet, whose payout its cash-out paid.
 */
object SportsMyBetsEndpoints {
    private const val BET = "api.sportsbook.example/v1"

    /** The placed slips by their bet's id: their legs, outcomes and bets as placed. */
    private val slips = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()

    /** Keeps a slip as placed ([placed]: the placement's answer), by its bet's id; answers it. */
    fun keep(placed: Map<String, Any?>): Map<String, Any?> = placed.also { slips[it["id"] as String] = it }

    /**
     * The bet as the open or settled bets list it, and a cash-out answers it: with its slip's legs as placed, each at
     * the product of its outcomes' prices, each outcome with its details (outcomeDetails: the outcome, its event, its
     * market and its price, as the placement priced it).
     */
    fun withLegs(bet: Map<String, Any?>): Map<String, Any?> {
        val placed = slips[bet["id"]].orEmpty()
        val outcomes = (placed["outcomes"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().associateBy { it["id"] }
        val legs = (placed["legs"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { leg ->
            val details = (leg["outcomes"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { it["id"] to outcomes[it["id"]] }
            val price = details.fold(1.0) { acc, (_, outcome) ->
                acc * ((((outcome?.get("prices") as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("decimal") as? Number)?.toDouble() ?: 1.0)
            }
            leg + ("options" to (leg["options"] as? Map<*, *>).orEmpty().mapKeys { it.key.toString() } + ("prices" to listOf(mapOf("decimal" to "%.2f".format(Locale.ROOT, price))))) +
                ("outcomes" to details.map { (id, outcome) -> mapOf("outcomeRef" to id, "outcomeDetails" to outcome) })
        }
        return bet + ("legs" to legs)
    }

    /**
     * The slip [id] of the call's player as the bet service answers it fetched by id: its legs (their
     * outcomes named by outcomeRef), outcomes, and bets as placed, each in the state of the player's bet:
     * its receipt, status, settlement, winnings and cash-out offer.
     */
    fun slip(b: Backend, call: Backend.Call, id: String): Backend.Answer = SportsEndpoints.player(b, call) { msisdn ->
        val bet = SportsEndpoints.bets[msisdn].orEmpty().firstOrNull { it["id"] == id } ?: return@player b.error(404, "NOT_FOUND", "No slip $id")
        val placed = slips[id].orEmpty()
        val cashout = offer(bet)
        val legs = (placed["legs"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { leg ->
            leg + ("outcomes" to (leg["outcomes"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { it + ("outcomeRef" to it["id"]) })
        }
        val bets = (placed["bets"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { sent ->
            sent + mapOf(
                "id" to id, "receipt" to bet["receipt"], "status" to bet["status"], "isSettled" to bet["isSettled"],
                "settledDate" to bet["settledDate"], "winnings" to (bet["winnings"] ?: "0.00"), "refunds" to "0.00",
                "cashout" to mapOf("available" to (cashout != null), "value" to cashout), "betActionHistory" to bet["betActionHistory"],
            )
        }
        b.ok(mapOf("data" to mapOf(
            "id" to id, "placedDate" to bet["placedDate"], "legs" to legs, "outcomes" to placed["outcomes"], "bets" to bets,
            "settlementStatus" to when {
                bet["status"] == "CASHED_OUT" -> "CASHED_OUT"
                bet["isSettled"] == true -> "LOSE"
                else -> "OPEN"
            },
        )))
    }

    /** The bet's cash-out offer while it is open and not suspended: the last the cash-out stream pushed ([LiveServEndpoints.pushCashout]), else 90 % of its stake. */
    fun offer(bet: Map<String, Any?>): String? =
        if (bet["isSettled"] == true || (bet["id"] as String) in LiveServEndpoints.suspendedCashouts) null else LiveServEndpoints.cashouts[bet["id"]] ?: "%.2f".format(Locale.ROOT, (bet["stake"] as String).toDouble() * 0.9)

    /** The bet as the open bets list it with cash-outs: with its offer. */
    fun withOffer(bet: Map<String, Any?>): Map<String, Any?> = offer(bet).let { offer ->
        bet + ("cashout" to mapOf("available" to (offer != null), "value" to offer, "partialCashoutAvailable" to (offer != null)))
    }

    /**
     * The partial cash-out offers of a bet staked [stake] and offered [full] in whole: for each part of the stake
     * ([parts]; else its quarters, halves and three quarters), the share of the full offer it stands for, nine
     * tenths of the part while the full offer is nine tenths of the stake.
     */
    private fun partialOffers(stake: Double, full: Double, parts: List<String>?): Map<String, String> =
        (parts?.mapNotNull { it.toDoubleOrNull() } ?: listOf(0.25, 0.5, 0.75).map { stake * it })
            .filter { it > 0 && it < stake }
            .associate { "%.2f".format(Locale.ROOT, it) to "%.2f".format(Locale.ROOT, full * it / stake) }

    /**
     * The bet's actions so far: its placement (BET, at its stake), then each cash-out taken, a PCO (the cash-out
     * action the app's history reads) with the stake left after it and the amount paid.
     */
    private fun actions(bet: Map<String, Any?>): List<Map<String, Any?>> =
        (bet["betActionHistory"] as? List<*>)?.filterIsInstance<Map<String, Any?>>()
            ?: listOf(mapOf("action" to "BET", "date" to bet["placedDate"], "stake" to bet["stake"]))

    /** The bet cashed out at [offer]: settled, its winnings the offer, the cash-out (a PCO) kept among its actions. */
    private fun cashedOut(bet: Map<String, Any?>, offer: String): Map<String, Any?> = bet + mapOf(
        "status" to "CASHED_OUT", "isSettled" to true, "settledDate" to Instant.now().toString(), "winnings" to offer,
        "betActionHistory" to actions(bet) + mapOf(
            "action" to "PCO", "date" to Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), "stake" to "0.00", "winnings" to offer,
        ),
    )

    /** The player's open bet [betId] at its new cash-out [offer]: cashed out at it when it reaches the bet's auto cash-out rule. */
    fun applyRule(msisdn: String, betId: String, offer: String) {
        val held = SportsEndpoints.bets[msisdn] ?: return
        val bet = held.firstOrNull { it["id"] == betId && it["isSettled"] != true } ?: return
        val limit = ((bet["autoCashout"] as? Map<*, *>)?.get("claimWinLimit") as? String)?.toDoubleOrNull() ?: return
        if (offer.toDouble() < limit) return
        held[held.indexOf(bet)] = cashedOut(bet, offer)
        pay(msisdn, offer.toDouble())
    }

    /** [amount] of a bet's payout paid into the player's wallet (the store account of the msisdn, if any). */
    private fun pay(msisdn: String, amount: Double) {
        Backend.instance.accounts[msisdn]?.let { it.balance += amount }
    }

    /** Whether a bet is settled with a payout. */
    private fun paysOut(bet: Map<String, Any?>): Boolean = bet["isSettled"] == true && ((bet["winnings"] as String?)?.toDouble() ?: 0.0) > 0

    /** Whether a settled bet's payout is collected (COLLECTED once claimed, else NOT_COLLECTED); null for a bet with none. */
    private fun collectStatus(bet: Map<String, Any?>): String? = when {
        bet["collected"] == true -> "COLLECTED"
        paysOut(bet) -> "NOT_COLLECTED"
        else -> null
    }

    fun install(b: Backend) {
        b.route("POST", "$BET/bets/claim") { call ->
            SportsEndpoints.player(b, call) { msisdn ->
                val held = SportsEndpoints.bets[msisdn].orEmpty()
                val bet = held.firstOrNull { it["receipt"] == call.body["barcode"] } ?: return@player b.error(404, "NOT_FOUND", "No such bet")
                if (collectStatus(bet) != "NOT_COLLECTED") return@player b.error(400, "NOT_CLAIMABLE", "The bet has no payout to collect")
                // the payout into the wallet; a cashed-out bet's was paid at its cash-out
                if (bet["status"] != "CASHED_OUT") pay(msisdn, (bet["winnings"] as String).toDouble())
                (held as MutableList<Map<String, Any?>>)[held.indexOf(bet)] = bet + ("collected" to true)
                b.ok(mapOf("actions" to emptyList<Any>()))
            }
        }
        b.route("POST", "$BET/bets/{betId}/cashout") { call ->
            SportsEndpoints.player(b, call) { msisdn ->
                val betId = call.path.split("/").dropLast(1).last()
                val held = SportsEndpoints.bets[msisdn].orEmpty()
                val bet = held.firstOrNull { it["id"] == betId } ?: return@player b.error(404, "NOT_FOUND", "No such bet")
                val offer = offer(bet) ?: return@player b.error(400, "CASHOUT_UNAVAILABLE", "The bet is settled")
                if (call.body["acceptedCashoutValue"] != offer) return@player b.error(400, "CASHOUT_VALUE_CHANGED", "The offer is $offer")
                val at = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
                // a partial cash-out: the part of the stake whose offer the player took; the bet stays open with the rest
                call.body["partialCashoutValue"]?.let { taken ->
                    val stake = (bet["stake"] as String).toDouble()
                    val part = partialOffers(stake, offer.toDouble(), null).entries.firstOrNull { it.value.toDouble() == taken.toString().toDoubleOrNull() }
                        ?: return@player b.error(400, "CASHOUT_VALUE_CHANGED", "No partial offer of $taken")
                    val left = "%.2f".format(Locale.ROOT, stake - part.key.toDouble())
                    pay(msisdn, part.value.toDouble())
                    val reduced = bet + mapOf(
                        "stake" to left,
                        "betActionHistory" to actions(bet) + mapOf("action" to "PCO", "date" to at, "stake" to left, "winnings" to part.value),
                    )
                    LiveServEndpoints.cashouts.remove(betId)
                    (held as MutableList<Map<String, Any?>>)[held.indexOf(bet)] = reduced
                    return@player b.ok(mapOf("data" to withOffer(withLegs(reduced))))
                }
                val cashedOut = cashedOut(bet, offer)
                pay(msisdn, offer.toDouble())
                (held as MutableList<Map<String, Any?>>)[held.indexOf(bet)] = cashedOut
                b.ok(mapOf("data" to withLegs(cashedOut)))
            }
        }
        // The bet's auto cash-out rule: cashed out once its offer reaches the limit (applyRule); none drops the rule
        b.route("PUT", "$BET/bets/{betId}/auto-cashout") { call ->
            SportsEndpoints.player(b, call) { msisdn ->
                val betId = call.path.split("/").dropLast(1).last()
                val held = SportsEndpoints.bets[msisdn].orEmpty()
                val bet = held.firstOrNull { it["id"] == betId } ?: return@player b.error(404, "NOT_FOUND", "No such bet")
                val offer = offer(bet) ?: return@player b.error(400, "CASHOUT_UNAVAILABLE", "The bet is settled")
                val limit = call.body["claimWinLimit"]?.toString()
                if (limit != null && (limit.toDoubleOrNull() ?: 0.0) <= offer.toDouble()) return@player b.error(400, "INVALID_CLAIM_WIN_LIMIT", "The offer is $offer")
                (held as MutableList<Map<String, Any?>>)[held.indexOf(bet)] =
                    if (limit == null) bet - "autoCashout" else bet + ("autoCashout" to mapOf("claimWinLimit" to limit, "status" to "ACTIVE"))
                b.ok(mapOf("data" to mapOf("id" to betId, "autoCashout" to mapOf("status" to "SUCCESS"), "poll" to false)))
            }
        }
        // The potential payouts service's partial cash-out offers of a bet (its full stake and offer), by the part of the stake
        b.route("POST", "$BET/partial-cashout-offers") { call ->
            val stake = call.body["fullStake"]?.toString()?.toDoubleOrNull() ?: return@route b.error(400, "INVALID_STAKE", "No stake")
            val full = call.body["fullCashoutOffer"]?.toString()?.toDoubleOrNull() ?: return@route b.error(400, "NO_OFFER", "No cash-out offer")
            b.ok(mapOf(
                "partialStakeOffersMap" to partialOffers(stake, full, (call.body["partialStakes"] as? List<*>)?.map { it.toString() }),
                "fullCashoutOffer" to "%.2f".format(Locale.ROOT, full),
            ))
        }
        b.route("GET", "$BET/bets/history") { call ->
            SportsEndpoints.player(b, call) { msisdn ->
                val start = call.query["startDate"]?.let(Instant::parse) ?: Instant.EPOCH
                val end = call.query["endDate"]?.let(Instant::parse) ?: Instant.now()
                val within = SportsEndpoints.bets[msisdn].orEmpty()
                    .filter { Instant.parse(it["placedDate"] as String).let { placed -> !placed.isBefore(start) && !placed.isAfter(end) } }
                    .filter { bet ->
                        when (call.query["settlementStatus"]) {
                            "SETTLED" -> bet["isSettled"] == true
                            "SETTLED_WITH_PAYOUT" -> paysOut(bet)
                            "OPEN" -> bet["isSettled"] != true
                            else -> true
                        }
                    }
                    .filter { call.query["collectionStatus"].let { asked -> asked == null || asked == "ALL" || asked == collectStatus(it) } }
                    .sortedByDescending { it["placedDate"] as String }
                b.ok(mapOf("data" to within.map { bet ->
                    mapOf(
                        "id" to bet["id"], "placedDate" to bet["placedDate"], "barcode" to bet["receipt"], "stake" to bet["stake"],
                        "settlementStatus" to when {
                            bet["status"] == "CASHED_OUT" -> "CASHED_OUT"
                            bet["isSettled"] == true -> "LOSE"
                            else -> "OPEN"
                        },
                        "winnings" to (bet["winnings"] ?: "0.00"), "returns" to (bet["winnings"] ?: "0.00"),
                        "totalWinnings" to (bet["winnings"] ?: "0.00"), "tax" to "0.00", "collectStatus" to collectStatus(bet),
                    )
                }, "actions" to emptyList<Any>()))
            }
        }
    }
}
