/*
 * One reward as read from JSON: id, category and game strings, a Double amount, localised title,
 * description and terms, and a banner, all nullable.
 */
package gr.dorberen.store.data.loyalty.rewards.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj

@JsonClass(generateAdapter = true)
data class RemoteReward(
    val id: String?,
    val amount: Double?,
    val category: String?,
    val title: RemoteLocaleString?,
    val description: RemoteLocaleString?,
    val terms: RemoteLocaleString?,
    val banner: RemoteLocaleStringWithObj?,
    val game: String?
)
