/*
 * Request body carrying the number of quick plays, serialized under the key "quickplays" and
 * defaulting to 1.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EurojackpotQuickPlaysRequest(
    @Json(name = "quickplays")
    val quickPlays: Int = 1
)
