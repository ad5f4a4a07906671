package unnamed

/**
 * The session line of the sportsbook's footer: the session's id, and the date and time of the last login; the
 * responsible gaming page's address, without which the footer leaves the session out (AppFooterLazy).
 */
data class FooterSessionModel(
    val sessionID: String = "",
    val date: String = "",
    val time: String = "",
    val responsibleGamingUrl: String = "",
)
