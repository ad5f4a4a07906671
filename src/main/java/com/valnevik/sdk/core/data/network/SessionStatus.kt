/*
 * Holds a session status decoded from JSON and maps it to the StatusResult type. It keeps
 * description only on this type, and the companion supplies a placeholder instance.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.Status
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.common.empty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionStatus(
    val status: String,
    val description: String,
    val resolved: List<String>,
    val timestamp: Long,
    @Json(name = "store_code") val storeCode: String? = null
) {
    /**
     * Status.valueOf throws IllegalArgumentException unless status exactly matches a constant
     * name. The description field is not carried over.
     */
    fun transformToStatus(): StatusResult {
        return StatusResult(
            status = Status.valueOf(status),
            eids = resolved,
            timestamp = timestamp,
            storeCode = storeCode
        )
    }

    companion object {

        /**
         * The placeholder has status "AWAY", no resolved ids and a null storeCode.
         */
        fun empty(): SessionStatus {
            return SessionStatus(
                status = "AWAY",
                description = String.empty(),
                resolved = listOf(),
                timestamp = Long.empty()
            )
        }
    }
}
