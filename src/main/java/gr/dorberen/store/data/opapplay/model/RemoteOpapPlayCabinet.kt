/*
 * Holds one cabinet entry with three RemoteLocaleString values; all properties are nullable, so
 * missing JSON keys decode to null.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayCabinet(
    val id: Long?,
    val tag: String?,
    val type: String?,
    val name: RemoteLocaleString?,
    val category: RemoteLocaleString?,
    val img: RemoteLocaleString?
)
