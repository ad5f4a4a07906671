/*
 * Holds a session-end JSON result, read from session_id and success, and reduces it to the success
 * flag.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.empty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SessionEnd(
    @Json(name = "session_id") val sessionId: String,
    val success: Boolean,
) {
    companion object {
        fun empty() = SessionEnd(sessionId = String.empty(), success = false)
    }

    /**
     * Drops sessionId; callers get only the flag.
     */
    fun transformTo(): Boolean = success
}
