/*
 * Holds an adjustment's display text and type, both required non-null strings read from same-named
 * JSON keys.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Adjustment(
    @Json(name = "displayValue")
    val displayValue: String,
    @Json(name = "type")
    val type: String,
)
