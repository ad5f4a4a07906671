/*
 * Pairs an optional PayloadObject under the JSON key payload with an optional MetadataObject under
 * metadata.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Params(
    @Json(name = "payload")
    val pushPayload: PayloadObject?,
    @Json(name = "metadata")
    val pushMetadata: MetadataObject?,
)
