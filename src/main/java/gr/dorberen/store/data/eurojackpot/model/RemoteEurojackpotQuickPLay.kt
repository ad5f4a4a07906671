/*
 * Describes a remote Eurojackpot quick-play entry as parsed from JSON.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/**
 * Every property is nullable with no default, so missing keys become null; the JSON key
 * consecutive_draws maps to consecutiveDraws.
 */
@JsonClass(generateAdapter = true)
data class RemoteEurojackpotQuickPLay(
    val id: Int?,
    val featured: Int?,
    val active: Int?,
    val image: RemoteLocaleString?,
    val button: RemoteLocaleString?,
    @Json(name = "consecutive_draws") val consecutiveDraws: Int?,
    val description: RemoteLocaleString?,
    val areas: List<RemoteEurojackpotQuickPlayAreas>?
)
