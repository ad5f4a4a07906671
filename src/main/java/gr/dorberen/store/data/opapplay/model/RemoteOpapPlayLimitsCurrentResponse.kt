/*
 * Holds the limits payload as an untyped, string-keyed map that may be absent.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayLimitsCurrentResponse(
    val current: Map<String, Any>?
)
