/*
 * Holds an error message and an optional count of login attempts.
 */
package gr.dorberen.store.data.opapplay.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayApiErrorResponse(
    val message: String,
    val loginAttempts: Int? = null,
)
