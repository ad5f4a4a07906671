/*
 * Holds one transaction's fields from a remote JSON payload, every property nullable, with type
 * and productId using the imported TransactionType2 and GameProduct types.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass
import unnamed.GameProduct
import unnamed.TransactionType2

@JsonClass(generateAdapter = true)
data class RemoteTransaction(
    val id: String?,
    val status: String?,
    val type: TransactionType2?,
    val amount: Double?,
    val next: String?,
    val created: String?,
    val productId: GameProduct?,
    val postBalance: Double?,
    val fromDescription: String?,
    val toDescription: String?,
    val currency: String?
)
