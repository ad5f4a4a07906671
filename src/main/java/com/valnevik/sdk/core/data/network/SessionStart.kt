/*
 * Holds the session-start JSON reply, where session_id and store_id are both required, and yields
 * just the session id.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.empty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SessionStart(
    @Json(name = "session_id") val sessionId: String,
    @Json(name = "store_id") val storeId: String,
) {
    companion object {
        fun empty() = SessionStart(sessionId = String.empty(), storeId = String.empty())
    }

    /**
     * storeId is dropped here.
     */
    fun transformTo(): String = sessionId
}
