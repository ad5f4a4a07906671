/*
 * Limit flags carried as strings, with both defaulting to "true".
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayLimitsRequestData(val current: String = "true", val pending: String = "true")
