/*
 * Maps a nullable wallet transactions response into WalletTransactions, keeping paging details and
 * dropping entries that lack an id, an amount or a created date that parses.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemoteTransactionsResponse

class TransactionsMapper {

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }

    fun map(transactionsResponse: RemoteTransactionsResponse?): WalletTransactions {
        // Only page number 1 counts as first; a missing paging block gives false and zero pages.
        val isFirstPage = transactionsResponse?.paging?.pageNumber == 1L
        val totalPages = transactionsResponse?.paging?.pagesAvailable ?: 0L
        return WalletTransactions(
            isFirstPage,
            totalPages,
            transactionsResponse?.data?.mapNotNull {
                val created = it?.created?.parseMillis(DATE_FORMAT)
                if (it?.id == null || created == null || it.amount == null) {
                    return@mapNotNull null
                }
                // A null type or productId falls back to UNKNOWN instead of dropping the entry.
                WalletTransaction(
                    it.id!!,
                    created,
                    it.amount!!,
                    it.type ?: TransactionType2.UNKNOWN,
                    it.productId ?: GameProduct.UNKNOWN
                )
            } ?: emptyList()
        )
    }
}
