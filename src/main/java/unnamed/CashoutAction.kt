package unnamed

/** The kind of an entry of a bet's cash-out history: a partial cash-out. */
enum class CashoutAction { PCO }
