/*
 * Turns domain missions into UI list items and decides which to show and in what order.
 * buildMissionItems filters the missions and maps each one through toMissionItem to one of the two
 * injected mappers. It then either sorts the items or sorts and groups them by status, and drops
 * repeated labels. findFirstOfType picks the first CRM or non-CRM entry from a list built this
 * way.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

class MissionListMapper(
    private val triggerUiMapper: MissionItemMapper,
    private val missionUiMapper: MissionMapper,
) {
    enum class MissionFilter { ALL, NO_CRM, CRM }

    fun buildMissionItems(
        missions: List<Mission>?,
        lobby: Boolean = false,
        inactiveSorting: Boolean = false,
        clickHandler: MissionClickHandler,
        barcodes: Map<String, List<MissionsBarcodesUiItem>> = emptyMap(),
    ): List<ComponentStyle> {
        // With inactiveSorting every mission is kept; otherwise CG missions, CRM info triggers,
        // CRM offer triggers not in store, and FREE_ASSIGN-triggered missions unlocked by default
        // are dropped.
        val processedMissions = if (inactiveSorting) missions else missions?.filter {
            !it.isCG && it.type != MissionType.CRM_INFO_TRIGGER
                    && (it.type != MissionType.CRM_OFFER_TRIGGER || it.inStore)
                    && (it.trigger != MissionTriggerType.FREE_ASSIGN || !it.isUnlockByDefault)
        }

        // Keyed over all missions, not only the filtered ones; a mission without barcodes maps to
        // null, which orEmpty below turns into an empty list.
        val barcodeMap = missions?.associate { it.id to barcodes[it.id] } ?: emptyMap()

        val missionItems = processedMissions?.map {
            toMissionItem(
                it, lobby, clickHandler, barcodeMap[it.id].orEmpty()
            )
        }

        // distinctBy keeps the first item for each label, so the sort or grouping order decides
        // which duplicate survives; a null mission list yields an empty list.
        return (if (inactiveSorting) missionItems?.sortMissions() else missionItems?.groupMissions())
            ?.distinctBy { it.label }.orEmpty()
    }

    /**
     * Returns null when the list is null or nothing matches; items that are neither mission nor
     * trigger UI items can only match ALL.
     */
    fun findFirstOfType(missionUiItems: List<ComponentStyle>?, type: MissionFilter) =
        when (type) {
            MissionFilter.ALL -> missionUiItems?.firstOrNull()
            MissionFilter.NO_CRM -> missionUiItems?.firstOrNull {
                (it is LoyaltyMissionUiItem && !it.isCRM)
                        || (it is LoyaltyTriggerUiItem && !it.isCRM)
            }

            MissionFilter.CRM -> missionUiItems?.firstOrNull {
                (it is LoyaltyMissionUiItem && it.isCRM)
                        || (it is LoyaltyTriggerUiItem && it.isCRM)
            }
        }

    fun toMissionItem(
        mission: Mission,
        lobby: Boolean,
        clickHandler: MissionClickHandler,
        missionBarcodes: List<MissionsBarcodesUiItem>
    ): ComponentStyle = if (mission.isTriggerMission) {
        triggerUiMapper.buildMissionItem(mission, clickHandler)
    } else {
        missionUiMapper.mapMission(mission, lobby, clickHandler, missionBarcodes)
    }

    private fun List<ComponentStyle>.sortMissions(): List<ComponentStyle> {
        val compareByMissionType = compareBy<ComponentStyle> {
            // false sorts before true, so mission items come ahead of every other item.
            it !is LoyaltyMissionUiItem
        }

        // Higher progress comes first and null progress comes last, e.g. progressSort 80 before
        // 50; ties fall through to maxReward, so 10 beats 5.
        val compareByMissionProgress = compareByMissionType.thenByDescending {
            (it as? LoyaltyMissionUiItem)?.progressUiItem?.value?.progressSort
        }

        val compareByMissionRewardValue = compareByMissionProgress.thenByDescending {
            (it as? LoyaltyMissionUiItem)?.maxReward
        }

        // Ascending order shows the soonest-ending mission first; a null timestamp sorts before
        // any value.
        val compareByMissionEndDate = compareByMissionRewardValue.thenBy {
            (it as? LoyaltyMissionUiItem)?.dateEndTimestamp
        }

        // Among the non-mission items, triggers come before everything else, then higher reward
        // and earlier end date.
        val compareByTriggerType = compareByMissionEndDate.thenByDescending {
            it is LoyaltyTriggerUiItem
        }

        val compareByTriggerRewardValue = compareByTriggerType.thenByDescending {
            (it as? LoyaltyTriggerUiItem)?.reward
        }

        val compareByTriggerEndDate = compareByTriggerRewardValue.thenBy {
            (it as? LoyaltyTriggerUiItem)?.dateEndTimestamp
        }

        return sortedWith(compareByTriggerEndDate)
    }

    /**
     * partition and groupBy both keep input order, so sorting first leaves each group in
     * sortMissions order.
     */
    private fun List<ComponentStyle>.groupMissions(): List<ComponentStyle> {
        val allItemsSorted = sortMissions()

        // Unclaimed triggers that still have budget come before every group
        val (openTriggers, remainingItems) = allItemsSorted.partition {
            it is LoyaltyTriggerUiItem && it.status != MissionStatus.CLAIMED && !it.maxBudgetReached
        }

        val groupedItems = remainingItems.groupBy { item ->
            when (item) {
                is LoyaltyMissionUiItem -> when (item.status) {
                    MissionStatus.ACTIVE -> "active"
                    MissionStatus.LOCKED -> "locked"
                    MissionStatus.COMPLETED -> "completedNotClaimed"
                    MissionStatus.CLAIMED -> "completedClaimed"
                    MissionStatus.FAILED -> "failed"
                    else -> "others"
                }

                is LoyaltyTriggerUiItem -> when {
                    // Checked before the budget, so a claimed trigger that also reached its budget
                    // lands in claimedTriggers.
                    item.status == MissionStatus.CLAIMED -> "claimedTriggers"
                    !item.maxBudgetReached -> "others"
                    else -> "maxBudgetTriggers"
                }

                else -> "others"
            }
        }

        val activeMissions = groupedItems["active"].orEmpty()
        val lockedMissions = groupedItems["locked"].orEmpty()
        val completedNotClaimedMissions = groupedItems["completedNotClaimed"].orEmpty()
        val completedClaimedMissions = groupedItems["completedClaimed"].orEmpty()
        val claimedTriggers = groupedItems["claimedTriggers"].orEmpty()
        val maxBudgetTriggers = groupedItems["maxBudgetTriggers"].orEmpty()
        val failedMissions = groupedItems["failed"].orEmpty()
        val otherItems = groupedItems["others"].orEmpty()

        // Missions with an unlisted status and items of any other type end up last.
        return openTriggers + activeMissions + lockedMissions + completedNotClaimedMissions + completedClaimedMissions + claimedTriggers + maxBudgetTriggers + failedMissions + otherItems
    }
}
