/*
 * Carries a loyalty draw entry whose only field is a nullable integer id.
 */
package gr.dorberen.store.data.loyalty.lobby.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawModel(val id: Int?)
