/*
 * Top-level reply: entries under "pngs" and, under "user_pngs", RemotePlayAndProgress values keyed
 * by string.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePlayAndGetResponse(
    @Json(name = "pngs")
    val playAndGets: List<RemotePlayAndGet>?,
    @Json(name = "user_pngs")
    val userProgress: Map<String, RemotePlayAndProgress>?,
)
