/*
 * Holds a single nullable message string.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayErrorIGTResponseError(
    val msg: String?,
)
