/*
 * Holds one category entry; the properties use their own names as JSON keys, and each is nullable
 * so absent keys become null.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayCategory(
    val id: Long?,
    val tag: String?,
    val type: String?,
    val category: RemoteLocaleString?,
    val img: RemoteLocaleString?
)
