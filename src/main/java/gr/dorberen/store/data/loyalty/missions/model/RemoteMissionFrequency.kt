/*
 * Carries the nested frequency object of RemoteMissionDetails. Every field is nullable,
 * consecutive is kept untyped, and days_pair maps to daysPair.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMissionFrequency(
    val type: String?,
    val times: String?,
    val consecutive: Any?,
    val dates: List<String>?,
    @Json(name = "days_pair") val daysPair: List<List<String>>?,
)
