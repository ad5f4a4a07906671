/*
 * Fetches one voucher page; any exception is logged, tagged with the class's simple name, and
 * replaced by WalletVouchers(false, 0, empty list).
 */
package unnamed

import timber.log.Timber

class GetVouchersUseCase(private val repository: VoucherService) {
    suspend operator fun invoke(pageSize: Int, pageNumber: Int): WalletVouchers {
        return try {
            repository.fetchVouchersPage(pageSize, pageNumber)
        } catch (e: Exception) {
            Timber.tag(GetVouchersUseCase::class.simpleName.toString())
                .e(e)
            WalletVouchers(false, 0, listOf())
        }
    }
}
