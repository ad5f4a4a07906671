/*
 * Closed set of wallet categories, each a singleton carrying the string resource id for its label,
 * so a `when` over all three needs no else branch.
 */
package unnamed

sealed interface WalletCategoryType {

    val labelRes: Int

    data object Vouchers : WalletCategoryType {
        override val labelRes: Int = R.string.vouchers
    }

    data object Transactions : WalletCategoryType {
        override val labelRes: Int = R.string.transactions
    }

    data object InstantWin : WalletCategoryType {
        override val labelRes: Int = R.string.instant_win
    }
}
