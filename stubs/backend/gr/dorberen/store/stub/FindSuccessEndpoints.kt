package gr.dorberen.store.stub

import java.util.concurrent.ConcurrentHashMap

/**
 * The stand-in's find-success lookup of a played slip (unnamed/FindSuccessApi under
 * retailapi.example): for a registered player (msisdn), a barcode that begins with the serial
 * number of a wager the player placed (BetsEndpoints.placed) answers that ticket, open, of the game
 * and draws sent; the first lookup of a slip earns a loyalty member one coin ([found] per msisdn),
 * a repeat answers rescanned. Any other barcode answers the ticket invalid (117). A member gets
 * the progress (png: level one more than a tenth of the coins, coins, won) and the daily reward
 * while not claimed today (LoyaltyEndpoints.claimedOn). An unknown player: 404 BYOD_NOT_FOUND.
 */
object FindSuccessEndpoints {
    /** Per account (msisdn): the barcodes of the played slips looked up. */
    val found = ConcurrentHashMap<String, MutableSet<String>>()

    fun install(b: Backend) {
        b.route("POST", "retailapi.example/findsuccess") { call ->
            val account = b.accounts[call.body["msisdn"] as? String] ?: return@route b.error(404, "BYOD_NOT_FOUND", "No such player")
            val barcode = call.body["barcode"] as? String ?: ""
            val placed = BetsEndpoints.placed[account.msisdn].orEmpty().any { barcode.startsWith(it) }
            val own = found.getOrPut(account.msisdn) { ConcurrentHashMap.newKeySet() }
            val rescanned = placed && !own.add(barcode)
            val ticket = if (placed) mapOf(
                "game" to (call.body["game"] as? String)?.uppercase(), "provider" to "ILOT_Numerics",
                "status" to mapOf("code" to "100", "description" to "Open"), "rescanned" to if (rescanned) 1 else 0,
                "draw" to mapOf("date" to (call.body["draw_time"] as? Number)?.toLong()?.toString(),
                    "remainingDraws" to (call.body["consecutive_draws"] as? Number)?.toInt()?.toString()),
            ) else mapOf("errorCode" to "117", "status" to mapOf("code" to "117", "description" to "Invalid ticket"))
            val coins = if (account.loyalty) own.size else 0
            val today = System.currentTimeMillis() / 1000 / 86_400L
            b.ok(mapOf(
                "ticket" to ticket,
                "png" to if (account.loyalty) mapOf("level" to "${coins / 10 + 1}", "coins" to "$coins", "won" to "0") else null,
                "dailyreward" to if (account.loyalty && LoyaltyEndpoints.claimedOn[account.msisdn] != today) 1 else 0,
            ))
        }
    }
}
