package unnamed

import gr.dorberen.login.domain.model.UserDetails

/** The sportsbook player's account: the wallet's accounts (SessionAccountMapper) and last session. */
data class AccountState(
    val isLoggedIn: Boolean = false,
    val userDetails: UserDetails? = null,
    val mainBalance: Double = 0.0,
    val lastSessionData: LastSessionData = LastSessionData(),
    val products: List<Product> = emptyList(),
    val walletLogin: Boolean = false,
)
