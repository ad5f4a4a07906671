package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The signed-in sportsbook player, as the network layer reports it (TokenAuthenticator, AuthenticationInterceptor). */
interface UserAccountProvider {
    val accountState: StateFlow<AccountState>

    fun getPlayerId(): String
}
