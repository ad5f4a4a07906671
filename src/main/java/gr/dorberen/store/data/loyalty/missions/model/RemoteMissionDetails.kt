/*
 * Holds one mission as the backend sends it. Every property is nullable, so a key missing from the
 * JSON becomes null instead of failing the parse. The @Json names map snake_case keys onto the
 * Kotlin properties. locked is kept as a raw value, and isLocked turns it into a Boolean.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import unnamed.LocalizedText

/**
 * The annotation makes Moshi use RemoteMissionDetailsJsonAdapter, which reads locked through an
 * Any adapter. A JSON number 1 therefore arrives as the Double 1.0, which is why isLocked checks
 * 1.0 as well as 1. "1" and "true" cover string forms, true covers a boolean, and anything else,
 * such as 0 or "false", gives false.
 */
@JsonClass(generateAdapter = true)
data class RemoteMissionDetails(
    val id: String?,
    val title: LocalizedText?,
    val description: LocalizedText?,
    val image: RemoteLocaleStringWithObj?,
    @Json(name = "whatsnew_img") val whatsNewImage: RemoteLocaleStringWithObj?,
    @Json(name = "date_start") val dateStart: Long?,
    @Json(name = "date_end") val dateEnd: Long?,
    @Json(name = "reward_expiration_days") val rewardExpirationDays: Int?,
    @Json(name = "max_budget") val maxBudget: Int?,
    val games: List<String>?,
    val type: MissionType?,
    val rules: RemoteMissionRules?,
    val frequency: RemoteMissionFrequency?,
    val locked: Any?,
    val activity: String?,
    val trigger: MissionTriggerType?,
    val audience: String?,
    val budget: Float?,
    val reward: String?,
    @Json(name = "whatsnew_text") val infoTriggerDescription: LocalizedText?,
    @Json(name = "buttontext") val infoTriggerButtonText: LocalizedText?,
    @Json(name = "deeplink") val infoTriggerDeeplink: String?,
) {
    // The backend sends "locked" as a number, string or boolean.
    val isLocked: Boolean
        get() = locked == 1 || locked == 1.0 || locked == "1" || locked == true || locked == "true"
}
