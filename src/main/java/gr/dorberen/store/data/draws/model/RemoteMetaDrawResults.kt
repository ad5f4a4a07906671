/*
 * Holds one set of draw result amounts and a winners count, with every field nullable so any key
 * may be missing from the JSON.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMetaDrawResults(
    val type: String?,
    val distributedAmount: Double?,
    val dividentAmount: Double?,
    val taxationAmount: Double?,
    val roundingAmount: Double?,
    val winners: Int?,
    val categoryType: String?,
    val initialDistributedAmount: Double?,
)
