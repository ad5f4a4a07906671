package gr.dorberen.store.stub

import java.util.Locale
import java.util.UUID

/**
 * The bet service's slip builder (unnamed/ApiService.kt's betBuild, POST v1/betslips under
 * api.sportsbook.example): the slip of the legs it is sent, each leg's outcomes looked up in the
 * sportsbook's offer ([SportsEndpoints.events], [SportsEndpoints.upcoming] with the markets their pages show, and the virtual events, [VirtualsEndpoints.offer], their markets'
 * outcomes) and priced from it. It answers the slip's legs with their live prices, its outcomes,
 * one single a leg and, with two legs or more, the multiple of all of them (a double, a treble, an
 * accumulator) at the product of their prices. A leg whose outcome the offer does not hold makes
 * the slip an error (BET_PRICE_NOT_AVAILABLE on that leg's outcome), answered as the service's
 * errors are (422, the erring slip as the body). A bet builder's leg (combinationRef BUILDER_BET: the outcomes of one
 * match, as the slip's match acca sends them to be priced and then builds them) is priced at the product of its
 * outcomes' prices; two of its outcomes of one market make the slip an error (NON_COMBINABLE). Asked with includeFixedOddsExoticsCombos, a cast leg (a forecast's or
 * tricast's runners with their places) comes with its line combinations. A signed-in player's slip offers the free-bet
 * tokens the player holds ([SportsEndpoints.freeBetTokens]). Placing the slip is [SportsEndpoints]'.
 */
object BetSlipEndpoints {
    private const val BET = "api.sportsbook.example/v1"

    /** The outcomes of the events' markets, each with its event and market (also [PopularBetsEndpoints]'). */
    fun outcomes(events: List<Map<String, Any?>>): List<Triple<Map<String, Any?>, Map<*, *>, Map<*, *>>> =
        events.flatMap { event ->
            (event["markets"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().flatMap { market ->
                (market["outcomes"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { outcome -> Triple(event, market, outcome) }
            }
        }

    /** The offer's outcomes by id, with their event and market (a match's as its page shows them, [EventEndpoints.withMarkets]). */
    internal fun offer() = outcomes(
        (SportsEndpoints.events.map { it + ("sortCode" to "MTCH") } + SportsEndpoints.upcoming).map(EventEndpoints::withMarkets) + VirtualsEndpoints.offer
    ).associateBy { it.third["id"].toString() }

    private fun decimal(value: Double) = String.format(Locale.ROOT, "%.2f", value)

    fun install(b: Backend) {
        b.route("POST", "$BET/betslips") { call ->
            val offer = offer()
            val legs = (call.body["legs"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            val errors = mutableListOf<Map<String, Any?>>()
            val outcomes = mutableListOf<Map<String, Any?>>()
            val priced = legs.map { leg ->
                val ref = leg["documentId"].toString()
                var price = 1.0
                val legOutcomes = (leg["outcomes"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { sent ->
                    val id = (sent["id"] ?: sent["typeRef"]).toString()
                    val found = offer[id]
                    if (found == null) {
                        errors += mapOf("id" to "BET_PRICE_NOT_AVAILABLE", "type" to "BET_PRICE_NOT_AVAILABLE", "documentRef" to "BET.$ref.$id", "text" to "No price for $id")
                    } else {
                        val (event, market, outcome) = found
                        val offered = (outcome["prices"] as List<*>).first() as Map<*, *>
                        price *= (offered["decimal"] as Number).toDouble()
                        outcomes += mapOf(
                            "id" to id, "name" to outcome["name"], "eventName" to event["name"], "eventRef" to event["id"],
                            "marketName" to market["name"], "marketRef" to market["id"], "isActive" to true,
                            "startDate" to event["startTime"], "eventLiveNow" to event["liveNow"],
                            "prices" to listOf(livePrice(offered)),
                        )
                    }
                    mapOf("id" to id, "outcomeRef" to id, "places" to sent["places"])
                }
                val options = (leg["options"] as? Map<*, *>).orEmpty()
                // A bet builder's leg (BUILDER_BET, a match's outcomes combined) takes one outcome a market.
                val markets = legOutcomes.mapNotNull { offer[it["id"].toString()]?.second?.get("id") }
                if (options["combinationRef"] == "BUILDER_BET" && markets.size != markets.distinct().size) {
                    errors += mapOf("id" to "NON_COMBINABLE", "type" to "NON_COMBINABLE", "documentRef" to "LEG.$ref", "text" to "Outcomes of one market cannot be combined")
                }
                val combos = if (call.query["includeFixedOddsExoticsCombos"] == "true") lineCombinations(options["combinationRef"], legOutcomes, offer) else null
                Triple(ref, price, mapOf(
                    "documentId" to ref, "outcomes" to legOutcomes,
                    "options" to options + ("prices" to listOf(mapOf("decimal" to decimal(price), "priceTypeRef" to "LP", "winPlaceRef" to "WIN"))),
                    "optionsAvailable" to mapOf("inMultiples" to true, "winPlaceOptions" to listOf("WIN")),
                ) + listOfNotNull(combos?.let { "lineCombinations" to it }))
            }
            fun bet(documentId: String, type: String, refs: List<String>, price: Double) = mapOf(
                "documentId" to documentId, "betTypeRef" to type, "lines" to 1, "legRefs" to refs, "stakeType" to "SPL",
                "minimumStake" to "0.50", "maximumStake" to "1000.00", "potentialPrice" to mapOf("decimal" to decimal(price)),
                "potentialPayout" to listOf(mapOf("type" to "WIN", "value" to decimal(price))),
            )
            val singles = priced.map { (ref, price, _) -> bet("SGL-$ref", "SGL", listOf(ref), price) }
            val multiple = priced.takeIf { it.size > 1 }?.let { all ->
                val type = when (all.size) { 2 -> "DBL"; 3 -> "TBL"; else -> "ACCUMULATOR${all.size}" }
                bet("$type-1", type, all.map { it.first }, all.fold(1.0) { acc, leg -> acc * leg.second })
            }
            val slip = mapOf(
                "data" to mapOf(
                    "id" to UUID.randomUUID().toString(), "status" to "OPEN", "legs" to priced.map { it.third },
                    "outcomes" to outcomes, "bets" to singles + listOfNotNull(multiple),
                    // the free bets the signed-in player holds, which the slip's bets may stake
                    "freebetTokens" to SportsEndpoints.playerOf(call)?.let { SportsEndpoints.freeBetTokens[it] }.orEmpty().toList(),
                ),
                "errors" to errors,
            )
            if (errors.isEmpty()) b.ok(slip) else Backend.Answer(422, slip)
        }
        // The potential payouts service's taxation of a slip: each bet's stake, and its winnings and returns at its
        // price (less a free bet's stake), and the slip's totals; no tax, the code states no rate.
        b.route("POST", "$BET/potential-payouts") { call ->
            val bets = (call.body["bets"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { bet ->
                val stake = bet["stake"]?.toString()?.toDoubleOrNull() ?: 0.0
                val price = (bet["potentialPrice"] as? Map<*, *>)?.get("decimal")?.toString()?.toDoubleOrNull() ?: 0.0
                // a free bet's part of the stake (tokenStake) is not paid back
                val token = minOf(bet["tokenStake"]?.toString()?.toDoubleOrNull() ?: 0.0, stake)
                Triple(bet["documentId"], stake, stake * price - token)
            }
            fun amount(stake: Double, winnings: Double) =
                mapOf("stake" to decimal(stake), "winnings" to decimal(winnings), "totalWinnings" to decimal(winnings), "returns" to decimal(winnings))
            b.ok(mapOf(
                "bets" to bets.map { (id, stake, winnings) -> mapOf("documentId" to id, "potentialPayoutAmount" to amount(stake, winnings)) },
                "slipTotalPotentialPayoutAmount" to amount(bets.sumOf { it.second }, bets.sumOf { it.third }),
            ))
        }
    }

    /**
     * A cast leg's lines ([combination]: its combinationRef): a straight forecast or tricast (STANDOUT_FORECAST,
     * STANDOUT_TRICAST) takes each runner at one of the places it was sent with, two or three runners in the places
     * 1, 2 (and 3), a line each way they fit; a reverse one (COMBINATION_QUINELLA, TRIO) each set of two or three runners
     * in any order, without places. A line is priced at the product of its runners' prices; another combination has none.
     */
    private fun lineCombinations(combination: Any?, outcomes: List<Map<String, Any?>>, offer: Map<String, Triple<Map<String, Any?>, Map<*, *>, Map<*, *>>>): List<Map<String, Any?>>? {
        val size = when (combination) { "STANDOUT_FORECAST", "COMBINATION_QUINELLA" -> 2; "STANDOUT_TRICAST", "TRIO" -> 3; else -> return null }
        val straight = combination.toString().startsWith("STANDOUT")
        fun places(outcome: Map<String, Any?>) = (outcome["places"] as? List<*>).orEmpty().map { (it as Number).toInt() }
        // the runners in the places 1..size, a runner once a line
        fun lines(line: List<Map<String, Any?>>): List<List<Map<String, Any?>>> =
            if (line.size == size) listOf(line)
            else outcomes.filter { it !in line && (!straight || line.size + 1 in places(it)) }
                .filter { straight || outcomes.indexOf(it) > (line.lastOrNull()?.let(outcomes::indexOf) ?: -1) }
                .flatMap { lines(line + it) }
        return lines(emptyList()).map { line ->
            val price = line.fold(1.0) { acc, outcome ->
                acc * (((offer[outcome["id"].toString()]?.third?.get("prices") as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("decimal") as? Number ?: 1.0).toDouble()
            }
            mapOf(
                "price" to price,
                "outcomes" to line.mapIndexed { i, outcome -> mapOf("id" to outcome["id"], "position" to if (straight) "${i + 1}" else null) },
            )
        }
    }

    private fun livePrice(offered: Map<*, *>) = mapOf(
        "decimal" to decimal((offered["decimal"] as Number).toDouble()),
        "numerator" to offered["numerator"], "denominator" to offered["denominator"],
        "priceTypeRef" to "LP", "winPlaceRef" to "WIN",
    )
}
