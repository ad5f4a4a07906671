/*
 * Wraps the current-limits payload in a nullable responseData field.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayLimitsResponse(
    val responseData: RemoteOpapPlayLimitsCurrentResponse?
)
