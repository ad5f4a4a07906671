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
 * Also the free in-store game (unnamed/FreeGameApi, same host): the day's game of [levels], a card
 * picked from a store wins the level while it is the campaign's [winningCard], else the game ends;
 * the amount reached is cashed out to the wallet (a voucher past [walletLimit]); the winnings list
 * the prizes won.
 */
object FreeGameEndpoints {
    /** The campaign's prizes still to be won, in euros, in the order participations draw them. */
    val prizes = ConcurrentLinkedQueue<Double>()

    /** Per account (msisdn): its participation's win (serial number, prize, when), none for a loss. */
    val participations = ConcurrentHashMap<String, List<Win>>()

    class Win(val id: Int, val serial: String, val amount: Double, val inserted: Instant)

    private val ids = AtomicInteger(1)
    private const val PATH = "retailapi.example/web/promotion/rest/v1/promotions/players/me/outcome/REAL_MONEY/participation"

    /** The day's game: the levels' prizes, the top prize first (the last level). */
    val levels = mutableListOf(50.0, 10.0, 2.0)
    /** The card (1-3) that wins each level. */
    @Volatile var winningCard = 2
    /** When today's game opens (epoch millis); 0 for open. */
    @Volatile var opensAt = 0L
    @Volatile var walletLimit = 1000.0

    /** Per account: the level reached, the amount to cash out, the result (1 ended) and the prizes won. */
    class Play(var level: Int = 0, var amount: Double = 0.0, var result: Int? = null, val winnings: MutableList<Map<String, Any?>> = mutableListOf())

    val plays = ConcurrentHashMap<String, Play>()

    private fun installFreeGame(b: Backend) {
        val host = "retailapi.example/freegame"
        b.route("POST", "$host/setup") { call ->
            b.signedIn(call) { account ->
                val play = plays.getOrPut(account.msisdn) { Play() }
                val rewards = levels.mapIndexed { i, amount -> "R${i + 1}" to mapOf("id" to "R${i + 1}", "amount" to amount) }.toMap()
                b.ok(mapOf(
                    "code" to 200, "level" to play.level, "result" to play.result, "amount" to play.amount, "time" to opensAt,
                    "rewards" to rewards,
                    "freegame" to mapOf("id" to 1, "status" to "active", "levels" to rewards.keys.map { mapOf("reward" to it, "type" to "CASH") }),
                ))
            }
        }
        b.route("POST", "$host/option") { call ->
            b.signedIn(call) { account ->
                val play = plays.getOrPut(account.msisdn) { Play() }
                if (call.body["retailer_id"]?.toString().isNullOrBlank()) return@signedIn b.error(400, "INVALID_STORE", "No store")
                if (play.result != null) return@signedIn b.ok(mapOf("code" to 1001))
                if ((call.body["option"] as? Number)?.toInt() == winningCard) {
                    play.level++
                    play.amount = levels[levels.size - play.level]
                    if (play.level == levels.size) play.result = 1
                    b.ok(mapOf("code" to 200, "level" to play.level, "amount" to play.amount))
                } else {
                    play.result = 1
                    play.amount = 0.0
                    b.ok(mapOf("code" to 1000, "level" to play.level, "amount" to 0.0))
                }
            }
        }
        b.route("POST", "$host/cashout") { call ->
            b.signedIn(call) { account ->
                val play = plays.getOrPut(account.msisdn) { Play() }
                val prizeId = call.body["prize_id"]?.toString()
                val voucher = prizeId?.let { id -> play.winnings.indexOfFirst { it["prize_id"] == id && it["cashedout"] == 0 } }
                val amount = if (voucher != null && voucher >= 0) play.winnings[voucher]["amount"] as Double else play.amount
                if (amount <= 0.0 || (voucher != null && voucher < 0)) return@signedIn b.ok(mapOf("code" to 1001))
                val toWallet = account.balance + amount <= walletLimit
                if (toWallet) account.balance += amount
                if (voucher != null) play.winnings[voucher] = play.winnings[voucher] + ("cashedout" to if (toWallet) 1 else 0)
                else {
                    play.winnings += mapOf("prize_id" to "FG${play.winnings.size + 1}", "reward_id" to "R${levels.size - play.level + 1}",
                        "date" to System.currentTimeMillis(), "level" to play.level, "amount" to amount, "cashedout" to if (toWallet) 1 else 0)
                    play.amount = 0.0
                    play.result = 1
                }
                b.ok(mapOf("code" to 200))
            }
        }
        b.route("POST", "$host/winnings") { call ->
            b.signedIn(call) { account -> b.ok(mapOf("code" to 200, "winnings" to plays[account.msisdn]?.winnings.orEmpty())) }
        }
    }

    fun install(b: Backend) {
        installFreeGame(b)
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
