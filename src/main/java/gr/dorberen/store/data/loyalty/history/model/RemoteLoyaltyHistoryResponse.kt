/*
 * Wraps the list of loyalty history items returned under the JSON key euros.
 */
package gr.dorberen.store.data.loyalty.history.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyHistoryResponse(
    val euros: List<RemoteLoyaltyHistoryItem>?
)
