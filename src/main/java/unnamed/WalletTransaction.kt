/*
 * Value type for one wallet transaction; equality compares all five fields.
 */
package unnamed

data class WalletTransaction(
    val id: String,
    val timestamp: Long,
    val amount: Double,
    val walletTransactionType: TransactionType2,
    val productId: GameProduct,
)
