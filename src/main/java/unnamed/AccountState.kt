package unnamed

import gr.dorberen.login.domain.model.UserDetails

/** The sportsbook player's account as UserAccountProvider reports it. */
data class AccountState(val isLoggedIn: Boolean = false, val userDetails: UserDetails? = null)
