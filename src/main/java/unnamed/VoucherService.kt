/*
 * Declares suspending calls for a player's vouchers and wallet: summary and balance, per-game and
 * paged voucher listings, details, status changes, claiming by barcode, cashing in and partial
 * withdrawal. Every member suspends, so each call needs a coroutine.
 */
package unnamed

interface VoucherService {
    suspend fun fetchSummary(): PlayerInfo
    suspend fun fetchVouchersForGame(game: GameCategory2): List<Voucher>
    suspend fun fetchVoucherDetails(voucherId: String): VoucherDetails
    suspend fun changeVoucherStatus(voucherId: String, status: String)
    suspend fun claim(barcode: String)
    suspend fun fetchBalance(): CashOutOutcome
    suspend fun withdraw(partialAmount: Double): CashOutOutcome
    suspend fun cashIn(voucherId: String): CashInResult
    suspend fun fetchAccountPage(
        accountId: String?,
        pageSize: Int,
        pageNumber: Int
    ): WalletTransactions
    suspend fun fetchGameItems(game: GameCategory2, status: Array<String>): List<Voucher>
    suspend fun fetchVouchersPage(pageSize: Int, pageNumber: Int): WalletVouchers
    suspend fun fetchVoucher(voucherId: String): WalletVoucher
    suspend fun refreshBalance()
}
