/*
 * Maps the upper-case JSON keys ENABLED and NAME onto nullable Kotlin properties.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayValueData(
    @Json(name = "ENABLED") val enabled: Boolean?,
    @Json(name = "NAME") val name: String?
)
