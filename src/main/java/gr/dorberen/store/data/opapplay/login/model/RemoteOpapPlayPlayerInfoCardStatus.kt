/*
 * Holds the nullable card status string read from the localPlayerCardStatus key.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPlayerInfoCardStatus(
    @Json(name = "localPlayerCardStatus") val localPlayerCardStatus: String?,
)
