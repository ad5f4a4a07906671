/*
 * Holds the draw details object read from JSON, with every field nullable so a missing or null key
 * leaves that property null rather than failing. Several properties use @Json to map run-together
 * or snake-case wire keys; for example, "winners" fills rewards and "fpbutton" fills buttonText.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.data.rewards.draws.entity.RemoteDrawReward
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawDetails(
    val id: String?,
    @Json(name = "drawtype")
    val drawType: DrawType?,
    val title: RemoteLocaleString?,
    val banner: RemoteLocaleStringWithObj?,
    @Json(name = "winners")
    val rewards: List<RemoteDrawReward>?,
    @Json(name = "date_end")
    val endDate: Long?,
    @Json(name = "date_draw")
    val drawDate: Long?,
    @Json(name = "fpbutton")
    val buttonText: RemoteLocaleString?,
    @Json(name = "freeparticipations")
    val freeParticipation: Int?,
    @Json(name = "howto")
    val howTo: RemoteLocaleString?,
    val description: RemoteLocaleString?,
    val terms: RemoteLocaleString?,
    val tier: String?,
    val games: List<String>?
)
