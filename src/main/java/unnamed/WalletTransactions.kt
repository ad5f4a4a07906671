/*
 * Holds one page of wallet transactions, with a first-page flag and the number of pages available.
 */
package unnamed

data class WalletTransactions(
    val isFirstPage: Boolean,
    val pagesAvailable: Long,
    val transactions: List<WalletTransaction>
)
