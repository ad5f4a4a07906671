/*
 * Holds a cashout subscription token with its channel and expiry. Every field defaults, so it can
 * be built with no arguments.
 */
package unnamed

data class CashoutSubscriptionModel(
    val tokenExpirationDate: String = "",
    val channel: String = "",
    val token: String = "",
)
