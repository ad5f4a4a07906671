package unnamed

/**
 * One row of the wallet's paged transaction list (WalletTransactionMapper): a day header carries
 * only [header]; a transaction row the rest, with [background] by place in the day's group and
 * [signColorRes] by its amount's sign.
 */
data class TransactionItem(
    val title: TransactionType? = null,
    val id: String? = null,
    val header: String? = null,
    val subtitle: String? = null,
    val amount: String? = null,
    var background: Int? = null,
    val signColorRes: Int = AmountColors.k,
)
