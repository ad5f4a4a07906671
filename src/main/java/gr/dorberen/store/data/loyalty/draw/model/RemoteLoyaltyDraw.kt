/*
 * Holds one loyalty draw as read from JSON. Every field is nullable, so missing keys are
 * tolerated, and the drawtype and date_end keys map onto drawType and dateEnd.
 */
package gr.dorberen.store.data.loyalty.draw.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.data.rewards.draws.entity.RemoteDrawReward
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

/**
 * Moshi pairs this class with RemoteLoyaltyDrawJsonAdapter through this annotation.
 */
@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDraw(
  val id:               String?,
  @Json(name = "drawtype")
  val drawType:         DrawType?,
  val title:            RemoteLocaleString?,
  val banner:           RemoteLocaleStringWithObj?,
  @Json(name = "date_end")
  val dateEnd:          Long?,
  val winners:          List<RemoteDrawReward>?,
  val tier:             String?,
)
