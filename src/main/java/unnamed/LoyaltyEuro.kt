package unnamed

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

/** Loyalty euros the player won: how many, from what, and when they were won, expire and were claimed (ms). */
data class LoyaltyEuro(
    val euros: String?,
    val type: LoyaltyPrizeCategory?,
    val date: Long?,
    val expirationDate: Long?,
    val redeemedDate: Long?,
)
