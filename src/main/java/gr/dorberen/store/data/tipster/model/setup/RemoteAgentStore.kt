/*
 * Holds six nullable address strings for an agent store, each bound to a same-named JSON key.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAgentStore(
    val addressMumber: String?,
    val city: String?,
    val accountName: String?,
    val localCommunity: String?,
    val postalCode: String?,
    val street: String?
)
