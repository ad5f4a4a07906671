/*
 * Maps mission trigger strings from JSON to MissionTriggerType for Moshi, accepting two spellings
 * for three of the types.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType

internal class LoyaltyMissionsTriggerTypeAdapter {

    @FromJson
    fun fromJson(value: String?): MissionTriggerType? {
        // "playedscanned" and "scanplay" give SCAN_PLAY, "scan" and "scanned" give SCAN, and
        // "play" and "played" give PLAY; "freeassign" and "visit_store" have one spelling each,
        // and anything else, including null, gives null.
        return when (value) {
            "playedscanned" -> MissionTriggerType.SCAN_PLAY
            "scan" -> MissionTriggerType.SCAN
            "freeassign" -> MissionTriggerType.FREE_ASSIGN
            "play" -> MissionTriggerType.PLAY
            "visit_store" -> MissionTriggerType.VISIT_STORE
            "scanplay" -> MissionTriggerType.SCAN_PLAY
            "scanned" -> MissionTriggerType.SCAN
            "played" -> MissionTriggerType.PLAY
            else -> null
        }
    }
}
