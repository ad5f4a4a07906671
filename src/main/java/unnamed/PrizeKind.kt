package unnamed

sealed interface PrizeKind {

    /**
     * A string resource id. Each kind fixes its own label.
     */
    val labelRes: Int

    data object Vouchers : PrizeKind {
        override val labelRes: Int = R.string.vouchers
    }

    data object Transactions : PrizeKind {
        override val labelRes: Int = R.string.transactions
    }

    data object InstantWin : PrizeKind {
        override val labelRes: Int = R.string.instant_win
    }
}
