/*
 * History entry with a nullable name, type and award.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotHistoryItem(
    val name: String?,
    val type: String?,
    val award: RemoteOpapPlayJackpotHistoryItemAward?,
)
