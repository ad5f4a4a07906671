/*
 * Holds one page of wallet vouchers and the number of pages available.
 */
package unnamed

data class WalletVouchers(
    val isFirstPage: Boolean,
    val pagesAvailable: Long,
    val vouchers: List<WalletVoucher>,
)
