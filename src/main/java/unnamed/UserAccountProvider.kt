package unnamed

/** The signed-in sportsbook player, as the network layer reports it (TokenAuthenticator). */
interface UserAccountProvider {
    fun getPlayerId(): String
}
