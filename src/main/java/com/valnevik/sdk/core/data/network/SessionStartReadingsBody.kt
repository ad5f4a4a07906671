/*
 * Request body carrying a list of beacon readings, with metadata defaulting to null.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SessionStartReadingsBody(
    val readings: List<BeaconReading>,
    val metadata: Map<String, String>? = null,
)
