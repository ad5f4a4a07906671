/*
 * Moshi model wrapping a nullable list of RemoteOpapPlayJackpot under data.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotsResponse(
    val data: List<RemoteOpapPlayJackpot>?,
)
