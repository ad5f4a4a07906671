package gr.dorberen.store.stub

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * The stand-in's big-winnability promotion (unnamed/PromotionOutcomeApi under retailapi.example):
 * a signed-in account takes part once, from a store (X-RETAILER-ID); each participation draws the
 * next prize of the campaign's pool ([prizes], the campaign's catalogue), and wins it while any is
 * left, else loses. The account's real-money wins list under the promotions of "me".
 */
object FreeGameEndpoints {
    /** The campaign's prizes still to be won, in euros, in the order participations draw them. */
    val prizes = ConcurrentLinkedQueue<Double>()

    /** Per account (msisdn): its participation's win (serial number, prize, when), none for a loss. */
    val participations = ConcurrentHashMap<String, List<Win>>()

    class Win(val id: Int, val serial: String, val amount: Double, val inserted: Instant)

    private val ids = AtomicInteger(1)
    private const val PATH = "retailapi.example/web/promotion/rest/v1/promotions/players/me/outcome/REAL_MONEY/participation"

    fun install(b: Backend) {
        b.route("GET", "$PATH/eligible") { call ->
            b.signedIn(call) { account ->
                b.ok(mapOf("eligible" to !participations.containsKey(account.msisdn)))
            }
        }
        b.route("POST", PATH) { call ->
            b.signedIn(call) { account ->
                if (call.headers["X-RETAILER-ID"].isNullOrBlank()) return@signedIn b.error(400, "INVALID_STORE", "No store")
                if (participations.containsKey(account.msisdn)) return@signedIn b.error(400, "ALREADY_PARTICIPATED", "Already taken part")
                val win = prizes.poll()?.let { Win(ids.getAndIncrement(), UUID.randomUUID().toString().replace("-", ""), it, Instant.now()) }
                participations[account.msisdn] = listOfNotNull(win)
                b.ok(mapOf("promotionOutcomes" to listOfNotNull(win?.let {
                    mapOf(
                        "promotionId" to "BIG_WINNABILITY", "outcomeId" to it.id.toString(), "promotionSerialNumber" to it.serial,
                        "outcomeType" to "RealMoney", "promotionType" to "IW",
                        "outcomeMetaData" to mapOf("RealMoney" to mapOf("type" to "CASH", "value" to it.amount,
                            "winDetails" to mapOf("grossAmount" to it.amount, "netAmount" to it.amount, "taxAmount" to 0.0))),
                    )
                })))
            }
        }
        b.route("GET", "retailapi.example/web/promotion/rest/v3/promotions/player/me") { call ->
            b.signedIn(call) { account ->
                val wins = participations[account.msisdn].orEmpty().takeIf { call.query["outcomeType"] == "REAL_MONEY" }.orEmpty()
                val size = call.query["pageSize"]?.toIntOrNull() ?: 10
                val page = call.query["pageNumber"]?.toIntOrNull() ?: 1
                val items = wins.drop((page - 1) * size).take(size)
                b.ok(mapOf(
                    "pageNumber" to page, "pageSize" to size, "numberOfElements" to items.size, "totalElements" to wins.size,
                    "pagesAvailable" to (wins.size + size - 1) / size,
                    "pageItems" to items.map { mapOf("id" to it.id, "status" to "ACTIVE", "promotionSerialNumber" to it.serial, "insertedDate" to it.inserted.toString()) },
                ))
            }
        }
    }
}
