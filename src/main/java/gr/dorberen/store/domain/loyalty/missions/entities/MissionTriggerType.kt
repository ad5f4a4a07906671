/*
 * Five mission trigger kinds; the trailing comma after FREE_ASSIGN is valid Kotlin.
 */
package gr.dorberen.store.domain.loyalty.missions.entities

import androidx.annotation.Keep

@Keep
enum class MissionTriggerType {
    VISIT_STORE,
    PLAY,
    SCAN,
    SCAN_PLAY,
    FREE_ASSIGN,
}
