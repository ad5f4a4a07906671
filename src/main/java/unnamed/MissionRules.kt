/*
 * Holds a mission's rule settings, such as reward, tiers, target, game-specific options and
 * frequency. Every field is nullable, so any of them may be absent.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionKinoType

data class MissionRules(
    val reward: Float?,
    val numberOfTiers: Int?,
    val targetType: String?,
    val slipNumber: Int?,
    val tiers: List<TierReward>?,
    val value: Float?,
    val powerspinCombo: Boolean?,
    val kinoType: MissionKinoType?,
    val scratchGame: String?,
    val draws: MissionDraws?,
    val frequency: MissionsFrequency?,
    val depositAmount: String?,
)

/** The code's other name for a mission's rules. */
typealias MissionConfig = MissionRules
