/*
 * Ribbon definition with an id, tag, type, a numeric active value and two locale-dependent
 * strings, all nullable.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayRibbon(
    val id: String?,
    val tag: String?,
    val type: String?,
    val active: Long?,
    val ribbon: RemoteLocaleString?,
    val img: RemoteLocaleString?,
)
