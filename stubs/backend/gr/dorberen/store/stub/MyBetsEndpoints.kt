package gr.dorberen.store.stub

import java.util.concurrent.ConcurrentHashMap

/**
 * The stand-in's wager details ("my bets": unnamed/WagerService2.getMultipleWagerDetails under
 * retailapi.example): for a serial number the signed-in account placed (BetsEndpoints.placed), the
 * wager as placed and its result: "Winning" with the net amount its draws paid ([winnings]), "Claimed" once claimed to
 * the wallet (WalletEndpoints), else still "Pending".
 */
object MyBetsEndpoints {
    /** Per serial number: the net amount the wager won (a draw's outcome, in memory). */
    val winnings = ConcurrentHashMap<String, Double>()

    fun install(b: Backend) {
        b.route("GET", "retailapi.example/web/wager-service/rest/v1/wagers/me/multiple/lottery/details") { call ->
            b.signedIn(call) { account ->
                val serials = call.query["sn"].orEmpty().split(",").filter { it in BetsEndpoints.placed[account.msisdn].orEmpty() }
                b.ok(serials.map { sn ->
                    val net = winnings[sn]
                    mapOf(
                        "serialNumbers" to listOf(sn), "wager" to (BetsEndpoints.wagers[sn] ?: mapOf("status" to "Active")),
                        "winningsList" to listOf(mapOf(
                            "status" to when { sn in WalletEndpoints.claimed -> "Claimed"; net != null -> "Winning"; else -> "Pending" },
                            "totalAmounts" to mapOf("net" to (net ?: 0.0), "gross" to (net ?: 0.0), "tax" to 0.0),
                        )),
                    )
                })
            }
        }
    }
}
