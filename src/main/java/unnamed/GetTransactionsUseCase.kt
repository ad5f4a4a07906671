package unnamed

import timber.log.Timber

/** One page of the wallet's transactions; a failure is logged and gives an empty page. */
class GetTransactionsUseCase(private val repository: VoucherService) {
    suspend operator fun invoke(pageSize: Int, pageNumber: Int): WalletTransactions {
        return try {
            repository.fetchAccountPage(null, pageSize, pageNumber)
        } catch (e: Exception) {
            Timber.tag(GetTransactionsUseCase::class.simpleName.toString()).e(e)
            WalletTransactions(false, 0, listOf())
        }
    }
}
