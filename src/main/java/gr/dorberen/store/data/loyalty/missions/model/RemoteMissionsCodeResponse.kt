/*
 * Carries a single optional MissionResultCode, read from the "code" key of a JSON object.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode

@JsonClass(generateAdapter = true)
data class RemoteMissionsCodeResponse(
    val code: MissionResultCode?
)
