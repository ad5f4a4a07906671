/*
 * Describes a JSON object with session_id, readings, timestamp and optional metadata, which
 * defaults to null.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionStatusBody(
    @Json(name = "session_id") val sessionId: String,
    val readings: List<BeaconReading>,
    val timestamp: Long,
    val metadata: Map<String, String>? = null
)
