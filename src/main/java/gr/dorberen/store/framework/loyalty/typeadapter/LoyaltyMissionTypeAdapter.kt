/*
 * Maps mission type strings from JSON to MissionType for Moshi; each of the six accepted strings
 * gives its own value.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

internal class LoyaltyMissionTypeAdapter {

    @FromJson
    fun fromJson(value: String?): MissionType? {
        // JSON spells some values without the underscore the enum adds, e.g. "crm_offertrigger"
        // gives CRM_OFFER_TRIGGER; null or any other text gives null.
        return when (value) {
            "trigger" -> MissionType.TRIGGER
            "mission" -> MissionType.MISSION
            "crm_infotrigger" -> MissionType.CRM_INFO_TRIGGER
            "crm_adhoc" -> MissionType.CRM_ADHOC
            "crm_mission" -> MissionType.CRM_MISSION
            "crm_offertrigger" -> MissionType.CRM_OFFER_TRIGGER
            else -> null
        }
    }
}
