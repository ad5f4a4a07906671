/*
 * Holds a missions response: an optional result code, an optional list of RemoteMission, and an
 * optional date read from "today_date".
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import unnamed.toMillis
@JsonClass(generateAdapter = true)
data class RemoteMissionsResponse(
    val code: MissionResultCode?,
    val missions: List<RemoteMission>?,
    @Json(name = "today_date") val todayDate: Long?
) {
    /**
     * Applies toMillis to todayDate, or yields null when todayDate is null. It is recomputed on
     * each access and is never written by the JSON adapter.
     */
    val todayDateCopy: Long? get() =
        todayDate?.let { it.toMillis() } ?: run { null }
}
