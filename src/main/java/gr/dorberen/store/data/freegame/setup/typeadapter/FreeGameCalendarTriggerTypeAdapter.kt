/*
 * Maps calendar trigger strings to FreeGamePlayTriggerType constants and back through Moshi's
 * @FromJson and @ToJson hooks.
 */
package gr.dorberen.store.data.freegame.setup.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

class FreeGameCalendarTriggerTypeAdapter {
    @FromJson
    fun fromJson(value: String?): FreeGamePlayTriggerType {
        // Any unlisted string becomes NO_TRIGGER, and so does a JSON null; for example "xyz" reads
        // as NO_TRIGGER and then writes as null.
        return when (value) {
            "secure_winning" -> FreeGamePlayTriggerType.SECURE_WINNINGS
            "double_winning" -> FreeGamePlayTriggerType.DOUBLE_WINNINGS
            "second_chance" -> FreeGamePlayTriggerType.SECOND_CHANCE
            "exp_participations" -> FreeGamePlayTriggerType.EXPERIENTIAL_PARTICIPATION
            "participations" -> FreeGamePlayTriggerType.LOYALTY_PARTICIPATION
            else -> FreeGamePlayTriggerType.NO_TRIGGER
        }
    }

    @ToJson
    fun toJson(type: FreeGamePlayTriggerType): String? {
        // NO_TRIGGER and any other constant not listed here have no string, so they write as null,
        // and reading that null back yields NO_TRIGGER again; the five listed values round-trip
        // unchanged.
        return when (type) {
            FreeGamePlayTriggerType.SECURE_WINNINGS -> "secure_winning"
            FreeGamePlayTriggerType.DOUBLE_WINNINGS -> "double_winning"
            FreeGamePlayTriggerType.SECOND_CHANCE -> "second_chance"
            FreeGamePlayTriggerType.EXPERIENTIAL_PARTICIPATION -> "exp_participations"
            FreeGamePlayTriggerType.LOYALTY_PARTICIPATION -> "participations"
            else -> null
        }
    }
}
