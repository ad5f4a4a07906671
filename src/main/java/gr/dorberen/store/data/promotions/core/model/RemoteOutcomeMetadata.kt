/*
 * Outcome metadata whose only field maps the JSON key RealMoney and is nullable.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOutcomeMetadata(
    @Json(name = "RealMoney") val realMoney: RemoteRealMoney?
)
