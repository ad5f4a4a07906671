/*
 * Moshi model for open wagers, with JSON keys equal to property names and every field nullable.
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpenWagersResponse(
        val playerId: String?,
        val gameId: String?,
        val serialNumbers: List<String>?
)
