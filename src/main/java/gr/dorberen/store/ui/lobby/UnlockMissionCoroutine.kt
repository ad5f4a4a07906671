/*
 * Logs the unlock click, then either shows feedback for an already triggered mission or requests
 * the unlock and shows feedback on success.
 */
package gr.dorberen.store.ui.lobby

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import unnamed.LoyaltyMissionUnlockClick
import unnamed.LoyaltyTriggerUiItem
import unnamed.Mission
import unnamed.MissionState
import unnamed.MissionUnlockClick
import unnamed.R

internal suspend fun LobbyViewModel.unlockMissionCoroutine(mission: Mission) {
    if (mission is LoyaltyTriggerUiItem) {
        analyticCaseUseCase.logCase(LoyaltyMissionUnlockClick(mission.missionId))
        // A trigger item that is already triggered and whose state shows feedback gets the message
        // and returns without unlocking.
        if (mission.isTriggered.value == true && (mission.state.value as MissionState).showsFeedback) {
            runAction {
                messageEvents.value = R.string.missionFeedback
            }
            return
        }
    } else {
        analyticCaseUseCase.logCase(MissionUnlockClick(mission.missionId))
    }
    // Set before the call so the missions collector can focus on this mission; cleared again when
    // no result or NOT_FOUND comes back.
    loyaltyPromptKey = mission.missionId
    val result =
        unlockMissionUseCase.unlock(mission.missionId, mission is LoyaltyTriggerUiItem)
    if (result == null || result == MissionResultCode.NOT_FOUND) {
        loyaltyPromptKey = null
    }
    if ((mission.state.value as MissionState).showsFeedback && result == MissionResultCode.SUCCESS) {
        runAction {
            messageEvents.value = R.string.missionFeedback
        }
    }
}
