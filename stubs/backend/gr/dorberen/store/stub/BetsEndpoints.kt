package gr.dorberen.store.stub

import java.util.UUID
import java.util.zip.CRC32
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The stand-in's wager service for placing a bet (unnamed/WagerService.playWager under
 * retailapi.example): the signed-in account, in a store (X-RETAILER-ID), pays the request's stake,
 * 0.5 a board multiplier a draw (Eurojackpot 2.5; a Kino columns board, bet type 6, pays it for each
 * column picked), and gets a wager with a new 32-character serial
 * number (and its check code) for the draws from the next one on. Else INVALID_STORE or BALANCE_INSUFFICIENT.
 */
object BetsEndpoints {
    /** Per account (msisdn): the serial numbers of the wagers it placed. */
    val placed = ConcurrentHashMap<String, MutableList<String>>()
    /** Per serial number: the wager as placed (its boards, cost, draws), which its details answer with. */
    val wagers = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Per serial number: the game it was placed in (the path's game, e.g. KINO). */
    val gameOf = ConcurrentHashMap<String, String>()
    private val ids = AtomicLong(1000)
    private val nextDraw = AtomicLong(900000)

    /** The wager's 16-bit check code, from its serial number (the ticket's barcode ends with it, five digits). */
    fun crc(serial: String): Long = CRC32().apply { update(serial.toByteArray()) }.value % 65536

    /** How many times a board pays its stake: a Kino columns board once a column, any other once. */
    private fun lines(board: Any?): Int {
        val b = board as? Map<*, *> ?: return 1
        if ((b["betType"] as? Number)?.toInt() != 6) return 1
        return (((b["panels"] as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("selection") as? List<*>)?.size ?: 1
    }

    fun install(b: Backend) {
        b.route("POST", "retailapi.example/web/wager-service/rest/v2/wagers/play/{game}") { call ->
            b.signedIn(call) { account ->
                if (call.headers["X-RETAILER-ID"].isNullOrBlank()) return@signedIn b.error(400, "INVALID_STORE", "No store")
                val wager = call.body["wager"] as? Map<*, *> ?: return@signedIn b.error(400, "BAD_REQUEST", "No wager")
                val boards = wager["boards"] as? List<*> ?: emptyList<Any>()
                val draws = ((wager["participatingDraws"] as? Map<*, *>)?.get("multipleDraws") as? Number)?.toInt() ?: 1
                val unit = if (call.path.endsWith("/EUROJACKPOT", ignoreCase = true)) 2.5 else 0.5
                val cost = unit * draws * boards.sumOf { board -> (board as? Map<*, *>).let { (it?.get("multipliers") as? Number)?.toInt() ?: 1 } * lines(board) }
                if (cost > account.balance) return@signedIn b.error(400, "BALANCE_INSUFFICIENT", "Balance too low")
                account.balance -= cost
                val serial = UUID.randomUUID().toString().replace("-", "")
                placed.getOrPut(account.msisdn) { mutableListOf() }.add(serial)
                val first = DrawsEndpoints.activeDraw(call.path.substringAfterLast("/")) ?: nextDraw.get()
                val placedWager = mapOf(
                    "boards" to boards, "cost" to cost, "discount" to 0.0, "status" to "Active",
                    "participatingDraws" to mapOf("firstDraw" to first, "lastDraw" to first + draws - 1,
                        "multipleDraws" to draws, "firstDrawTime" to System.currentTimeMillis().toString()),
                )
                wagers[serial] = placedWager
                gameOf[serial] = call.path.substringAfterLast("/").uppercase()
                b.ok(mapOf("wagerId" to ids.incrementAndGet(), "serialNumbers" to listOf(serial), "crcCode" to crc(serial), "wager" to placedWager))
            }
        }
    }
}
