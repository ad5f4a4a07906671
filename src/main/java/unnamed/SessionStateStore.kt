package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * In-memory [UserAccountProvider] holding the current account, bet and retail session state.
 */
public class SessionStateStore(scope: CoroutineScope) : UserAccountProvider {

    private val userAccount = MutableStateFlow(AccountState())
    private val configFetched = MutableStateFlow(false)
    private val betCount = MutableStateFlow(0)
    private val betEvents = MutableStateFlow<List<String>>(emptyList())
    private val retailPamId = MutableStateFlow("")
    private val retailUuid = MutableStateFlow("")
    private val loyaltyState = MutableStateFlow(false)
    /**
     * Loyalty and both retail flows are read-only views of their backing state, so their value
     * always matches the last setter call.
     */
    override val loyaltyFlow: StateFlow<Boolean> = loyaltyState.asStateFlow()
    /**
     * A read-only view of the backing state, so its value always follows setUserAccount, collected
     * or not.
     */
    override val userAccountFlow: StateFlow<AccountState> =
        userAccount.asStateFlow()
    /**
     * Shared with a five-second window, so value is current only while something collects it.
     * The bet events and config flows below are shared the same way.
     */
    override val betCountFlow: StateFlow<Int> = betCount.stateIn(scope, SharingStarted.WhileSubscribed(5000), 0)
    public val retailPamIdFlow: StateFlow<String> = retailPamId.asStateFlow()
    public val retailUuidFlow: StateFlow<String> = retailUuid.asStateFlow()
    override val betEventsFlow: StateFlow<List<String>> =
        betEvents.stateIn(scope, SharingStarted.WhileSubscribed(5000), emptyList())
    override val configFetchedFlow: StateFlow<Boolean> =
        configFetched.stateIn(scope, SharingStarted.WhileSubscribed(5000), false)

    override fun setLoyalty(isLoyalty: Boolean) {
        loyaltyState.value = isLoyalty
    }

    /**
     * Reads the read-only view, which is never behind setRetailUuid.
     */
    override fun getRetailUuid(): String = retailUuidFlow.value

    override fun setBetCount(numberOfBets: Int) {
        // Update with a constant lambda just replaces the value; the previous count is ignored.
        betCount.update { numberOfBets }
    }

    override fun setUserAccount(userAccountDomainModel: AccountState) {
        userAccount.update { userAccountDomainModel }
    }

    override fun setConfigFetched(configFetched: Boolean) {
        this.configFetched.value = configFetched
    }

    override fun setRetailUuid(retailUuid: String) {
        this.retailUuid.update { retailUuid }
    }

    override fun setRetailPamId(retailPamId: String) {
        this.retailPamId.update { retailPamId }
    }

    override fun setBetEvents(betEvents: List<String>) {
        this.betEvents.update { betEvents }
    }

    /**
     * The logged-in user's id, or the retail PAM id when that id is missing or empty.
     */
    override fun resolveAccountId(): String =
        userAccount.value.userDetails?.id?.ifEmpty { null } ?: retailPamIdFlow.value
}
