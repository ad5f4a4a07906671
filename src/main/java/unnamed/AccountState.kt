package unnamed

/** The sportsbook player's account as UserAccountProvider reports it. */
data class AccountState(val isLoggedIn: Boolean = false)
