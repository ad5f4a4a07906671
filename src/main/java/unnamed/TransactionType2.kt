package unnamed

/**
 * Reordering constants changes their ordinals; CANCEL and TT_CANCEL are distinct values.
 */
enum class TransactionType2 {
    BUY, ADJUST, PRIZE, TT_PRIZE_IN, TT_PRIZE_OUT, TT_TRANSFER_IN,
    TT_TRANSFER_OUT, TT_REFUND, TT_CLOSING_ACCOUNT, TT_BLOCKED_ACCOUNT,
    TT_MANUAL_ADJUST, TT_MANUAL_ADJUST_NON_WITHDRAWABLE,
    TT_RESERVE, TT_CANCEL, TT_FRAUD, CANCEL, UNKNOWN, REFUND
}

/** The code's other name for a wallet transaction's type (WalletTransaction.walletTransactionType). */
typealias WalletTransactionType = TransactionType2
