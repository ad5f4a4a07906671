package unnamed

/** The bet service's answer to an auto cash-out rule: its status, and how long to wait before polling the bet (-1: none). */
data class CashoutResult(
    val status: CashoutStatus?,
    val pollPeriod: Int,
)

enum class CashoutStatus { SUCCESS, PENDING }
