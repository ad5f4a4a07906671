/*
 * Three optional color strings, read from the short JSON keys "s", "e" and "text".
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePlayAndGetColors(
    @Json(name = "s")
    val colorStart: String?,
    @Json(name = "e")
    val colorEnd: String?,
    @Json(name = "text")
    val textColor: String?,
)
