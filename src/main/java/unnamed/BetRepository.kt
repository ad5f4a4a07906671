package unnamed

/**
 * Bets made on this device before they are placed: the saved coupons.
 */
interface BetRepository {
    suspend fun deleteAll()
}
