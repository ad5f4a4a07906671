/*
 * Holds a player's account details, with empty-string defaults and a null loyalty flag when
 * unknown.
 */
package unnamed

data class PlayerInfo(
    val hasPendingEmailVerification: Boolean = false,
    val playerLevel: String = "",
    val msisdn: String = "",
    val created: String = "",
    val email: String = "",
    val playerId: String = "",
    val loyalty: Boolean? = null
)
