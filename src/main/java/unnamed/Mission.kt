/*
 * Holds one mission's data as an immutable value and derives flags from its type, trigger,
 * activity, store presence, game list and dates.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import java.util.Calendar

data class Mission(
    val id: String,
    val type: MissionType,
    val trigger: MissionTriggerType,
    val isUnlocked: Boolean,
    val isUnlockByDefault: Boolean,
    val isNew: Boolean,
    val title: String?,
    val description: EnrichedMissionItem,
    val image: String?,
    val whatsNewImage: String?,
    val dateStart: Long,
    val dateEnd: Long,
    val todayDate: Long,
    val rules: MissionRules?,
    val userProgress: ProgressState?,
    val maxBudgetReached: Boolean?,
    val inStore: Boolean,
    val inStoreTime: Long,
    val activity: String?,
    val budget: Float?,
    val reward: Reward?,
    val infoTriggerDescription: String?,
    val infoTriggerButtonText: String?,
    val infoTriggerDeeplink: String?,
    val inStoreToday: Boolean,
    val isCG: Boolean,
    val completedGames: Int,
    val logicalCondition: String?
) {
    /**
     * True only for the three CRM mission types listed here.
     */
    val isCrmMission: Boolean
        get() = type in arrayOf(MissionType.CRM_ADHOC, MissionType.CRM_MISSION, MissionType.CRM_OFFER_TRIGGER)

    /**
     * A store visit is needed when the activity text contains "instore" or the trigger is
     * VISIT_STORE, and inStore is still false.
     */
    val requiresStoreVisit: Boolean
        get() = (activity?.contains("instore") == true || trigger == MissionTriggerType.VISIT_STORE) && !inStore

    /**
     * A CRM mission counts as a trigger mission only when its trigger is FREE_ASSIGN.
     */
    val isTriggerMission: Boolean
        get() = type == MissionType.TRIGGER || (isCrmMission && trigger == MissionTriggerType.FREE_ASSIGN)

    val hasMultipleConditions: Boolean
        get() {
            // Duplicate games are dropped, so [a, a, b] counts as two; a null list counts as none
            // and yields true.
            val games = description.games?.distinct() ?: emptyList()
            val size = games.size
            // With "and" and two distinct games, completedGames 1 gives false and 2 gives true;
            // any other logicalCondition with several games gives false.
            return size <= 1 || logicalCondition == "or" || (logicalCondition == "and" && size == completedGames)
        }

    /**
     * Every condition must hold; dateEnd is compared with the current time in milliseconds, so
     * this turns false once dateEnd has passed.
     */
    val isActiveInStoreOffer: Boolean
        get() = isNew && inStoreToday && inStore &&
                (type == MissionType.CRM_OFFER_TRIGGER || type == MissionType.CRM_INFO_TRIGGER) &&
                !isCG && dateEnd >= Calendar.getInstance().timeInMillis
}

/** The code's other name for a mission. */
typealias Mission2 = Mission
