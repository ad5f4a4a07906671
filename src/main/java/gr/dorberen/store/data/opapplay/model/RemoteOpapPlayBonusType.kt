/*
 * Holds one bonus-type entry read by RemoteOpapPlayBonusTypeJsonAdapter; isFilter and bonusType
 * come from the keys is_filter and bonustype, and missing keys leave null.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayBonusType(
    val id: Long?,
    val tag: String?,
    val type: String?,
    val img: RemoteLocaleString?,
    val show: Int?,
    @Json(name = "is_filter") val isFilter: Int?,
    @Json(name = "bonustype") val bonusType: RemoteLocaleString?
)
