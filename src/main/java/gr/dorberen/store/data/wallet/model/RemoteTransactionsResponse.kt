/*
 * Pairs a nullable paging block with a nullable list of transactions.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTransactionsResponse(
    val paging: RemotePaging?,
    val data: List<RemoteTransaction>?,
)
