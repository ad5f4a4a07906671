package gr.dorberen.store.stub

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The stand-in's wallet service (unnamed/WalletApi.kt under retailapi.example): the signed-in
 * account's balance, its transactions and vouchers, cash out (all or part of the balance, issuing
 * a voucher) and cash in (a voucher's amount back to the balance). Store-bound calls need the
 * store the app sends (X-RETAILER-ID), else INVALID_STORE.
 */
object WalletEndpoints {
    private const val RETAIL = "retailapi.example"
    private const val WALLET = "CASH"

    class Voucher(val id: String, val amount: Double, val retailerId: Long, var status: String, val issued: Date)
    class Transaction(val id: String, val type: String, val amount: Double, val postBalance: Double, val created: Date, val productId: String?)

    /** Per account (msisdn): vouchers and transactions, newest first. */
    val vouchers = ConcurrentHashMap<String, MutableList<Voucher>>()
    val transactions = ConcurrentHashMap<String, MutableList<Transaction>>()

    private fun date(d: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(d)

    private fun json(v: Voucher) = mapOf(
        "voucherId" to v.id, "amount" to v.amount, "retailerId" to v.retailerId, "type" to "normal",
        "issueDate" to date(v.issued), "status" to v.status,
    )

    private fun json(t: Transaction) = mapOf(
        "id" to t.id, "status" to "COMPLETED", "type" to t.type, "amount" to t.amount, "created" to date(t.created),
        "productId" to t.productId, "postBalance" to t.postBalance, "currency" to "EUR",
    )

    /** One page (1-based) of [items], in the wallet service's paging shape. */
    private fun <T> page(call: Backend.Call, items: List<T>, json: (T) -> Any): Map<String, Any?> {
        val size = call.query["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val number = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pages = (items.size + size - 1) / size
        return mapOf(
            "paging" to mapOf("pageNumber" to number, "pagesAvailable" to pages, "pageSize" to size, "totalRowCount" to items.size),
            "data" to items.drop((number - 1) * size).take(size).map(json),
        )
    }

    private fun record(account: Backend.Account, type: String, amount: Double, productId: String? = null) {
        transactions.getOrPut(account.msisdn) { mutableListOf() }
            .add(0, Transaction(UUID.randomUUID().toString(), type, amount, account.balance, Date(), productId))
    }

    /** Cash out [amount] of the balance as a new voucher of the store the call names. */
    private fun cashOut(b: Backend, call: Backend.Call, account: Backend.Account, amount: Double): Backend.Answer {
        val store = call.headers["X-RETAILER-ID"]?.toLongOrNull() ?: return b.error(400, "INVALID_STORE", "No store")
        if (account.balance <= 0.0) return b.ok(mapOf("status" to "NO_BALANCE"))
        if (amount <= 0.0) return b.error(400, "MIN_ACCEPTED_CASHOUT_VALUE_VIOLATED_ERROR", "Amount too small")
        if (amount > account.balance) return b.error(400, "INSUFFICIENT_BALANCE", "Amount above the balance")
        account.balance -= amount
        val voucher = Voucher(UUID.randomUUID().toString().replace("-", "").take(16), amount, store, "active", Date())
        vouchers.getOrPut(account.msisdn) { mutableListOf() }.add(0, voucher)
        record(account, "TT_TRANSFER_OUT", -amount)
        return b.ok(mapOf("voucher" to json(voucher), "status" to "VOUCHER_CASHED_OUT"))
    }

    fun install(b: Backend) {
        b.route("GET", "$RETAIL/byod/wallet/balances") { call ->
            b.signedIn(call) { b.ok(listOf(mapOf("balance" to it.balance, "accountType" to WALLET))) }
        }
        b.route("GET", "$RETAIL/byod/wallet/{walletId}/transactions") { call ->
            b.signedIn(call) { b.ok(page(call, transactions[it.msisdn].orEmpty().toList(), ::json)) }
        }
        b.route("GET", "$RETAIL/byod/wallet/vouchers") { call ->
            b.signedIn(call) { b.ok(page(call, vouchers[it.msisdn].orEmpty().toList(), ::json)) }
        }
        b.route("GET", "$RETAIL/byod/wallet/vouchers/{voucherId}") { call ->
            val id = call.path.substringAfterLast('/')
            val voucher = vouchers.values.flatten().firstOrNull { it.id == id }
            b.signedIn(call) { if (voucher == null) b.error(404, "INVALID_VOUCHER", "No such voucher") else b.ok(json(voucher)) }
        }
        b.route("POST", "$RETAIL/byod/wallet/cashout") { call ->
            b.signedIn(call) { cashOut(b, call, it, it.balance) }
        }
        b.route("POST", "$RETAIL/byod/wallet/cashout/partial") { call ->
            val amount = ((call.body["cashout"] as? Map<*, *>)?.get("amount") as? Number)?.toDouble() ?: 0.0
            b.signedIn(call) { cashOut(b, call, it, amount) }
        }
        b.route("POST", "$RETAIL/byod/wallet/cashin/{voucherCode}") { call ->
            val code = call.path.substringAfterLast('/')
            val voucher = vouchers.values.flatten().firstOrNull { it.id == code }
            b.signedIn(call) { account ->
                when {
                    call.headers["X-RETAILER-ID"].isNullOrEmpty() -> b.error(400, "INVALID_STORE", "No store")
                    voucher == null -> b.error(400, "INVALID_VOUCHER", "No such voucher")
                    voucher.status != "active" -> b.error(400, "USED_VOUCHER", "Voucher already used")
                    else -> {
                        voucher.status = "redeemed"
                        account.balance += voucher.amount
                        record(account, "TT_TRANSFER_IN", voucher.amount)
                        b.ok(mapOf("amount" to voucher.amount, "currency" to "EUR"))
                    }
                }
            }
        }
        b.route("GET", "$RETAIL/byod/players/info") { call ->
            b.signedIn(call) {
                b.ok(mapOf("hasPendingEmailVerification" to (it.emailCode != null), "playerLevel" to if (it.email != null && it.emailCode == null) "FULL_ACCOUNT" else "BASIC", "msisdn" to it.msisdn, "email" to it.email, "playerId" to it.playerId, "loyalty" to it.loyalty))
            }
        }
    }
}
