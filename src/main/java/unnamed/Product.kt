package unnamed

/** One of the player's wallet accounts (SessionAccountMapper.toAccountsSummary). */
data class Product(
    val balance: Double,
    val buyingPower: Double,
    val type: String,
    val isSportsbook: Boolean,
)
