package unnamed

/** The session line of the sportsbook's footer: the session's id, and the date and time of the last login. */
data class FooterSessionModel(
    val sessionID: String = "",
    val date: String = "",
    val time: String = "",
)
