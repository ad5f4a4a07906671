package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The signed-in sportsbook player, as the network layer reports it (TokenAuthenticator,
 * AuthenticationInterceptor); SessionStateStore keeps it in memory.
 */
interface UserAccountProvider {
    val loyaltyFlow: StateFlow<Boolean>
    val userAccountFlow: StateFlow<AccountState>
    val betCountFlow: StateFlow<Int>
    val betEventsFlow: StateFlow<List<String>>
    val configFetchedFlow: StateFlow<Boolean>

    fun setLoyalty(isLoyalty: Boolean)
    fun getRetailUuid(): String
    fun setBetCount(numberOfBets: Int)
    fun setUserAccount(userAccountDomainModel: AccountState)
    fun setConfigFetched(configFetched: Boolean)
    fun setRetailUuid(retailUuid: String)
    fun setRetailPamId(retailPamId: String)
    fun setBetEvents(betEvents: List<String>)
    fun resolveAccountId(): String

    /** Whether the player is signed in, each time it changes. */
    fun observeLoginState(): Flow<Boolean> = userAccountFlow.map { it.isLoggedIn }.distinctUntilChanged()
}
