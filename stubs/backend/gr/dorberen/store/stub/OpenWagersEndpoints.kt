package gr.dorberen.store.stub

/**
 * The signed-in player's open wagers of a game (unnamed/WagerService2.getOpenWagers, which the game
 * lobbies call on a device that holds none of that game's bets): the serial numbers the account
 * placed in that game (BetsEndpoints), none of which the stand-in settles.
 */
object OpenWagersEndpoints {
    fun install(b: Backend) {
        b.route("GET", "retailapi.example/web/wager-service/rest/v1/wagers/me/open") { call ->
            b.signedIn(call) { account ->
                val game = call.query["gameId"].orEmpty()
                val serials = BetsEndpoints.placed[account.msisdn].orEmpty().filter { BetsEndpoints.gameOf[it] == game.uppercase() }
                b.ok(mapOf("playerId" to account.playerId, "gameId" to game, "serialNumbers" to serials))
            }
        }
    }
}
