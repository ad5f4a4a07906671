/*
 * Takes the combined missions-and-banners list, builds a new missions UI state through the view
 * model's mapper, and logs an analytics case for each mission item. It then copies that state into
 * the existing observed missions state. While a prompt key is pending, a focused state is built
 * and the key is consumed, so the focus applies to one emission only. The observed object is
 * changed in place, not replaced.
 */
package gr.dorberen.store.ui.lobby

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LobbyBanner
import unnamed.LobbyLoyaltyUiState
import unnamed.LoyaltyMission
import unnamed.LoyaltyMissionUiItem
import unnamed.LoyaltyTriggerUiItem
import unnamed.Mission
import unnamed.MissionLobbyUnlockCta
import unnamed.MissionLoyaltyBannerLobby

internal class LoyaltyMissionsCollector(
    private val model: LobbyViewModel
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        updateLoyaltyMissions(value)
    }

    suspend fun updateLoyaltyMissions(combinedItems: List<Any>) {
        val missions = combinedItems.filterIsInstance<LoyaltyMission>()
        // Banners are dropped when the feature flag is true; a false or null flag keeps them.
        val promotedBanners =
            if (model.featureFlag.value == true) emptyList()
            else combinedItems.filterIsInstance<LobbyBanner>()
        // Requires the missions UI state to be set already; the !! throws otherwise.
        val currentState =
            (model.loyaltyUiState.value as LobbyLoyaltyUiState).getMissionsUiState()
                .value!!
        val missionsUiState = if (model.loyaltyPromptKey == null) {
            model.missionsUiMapper.build(
                currentState.showGiftFab.value,
                missions,
                promotedBanners,
                model
            )
        } else {
            model.missionsUiMapper.buildFocused(
                currentState.showGiftFab.value,
                model.loyaltyPromptKey!!,
                missions,
                promotedBanners,
                model
            ).also {
                // Reset after building so later emissions fall back to the unfocused build.
                model.loyaltyPromptKey = null
            }
        }
        // isCrm comes from whichever of the two UI item types matches, and defaults to false for
        // any other item.
        missionsUiState.items.forEach { item ->
            val isCrm =
                (item as? LoyaltyTriggerUiItem)?.isCrm
                    ?: (item as? LoyaltyMissionUiItem)?.isCrm
                    ?: false
            when (item) {
                is Mission -> {
                    // Mission items without an id are skipped and log nothing.
                    val missionId = item.missionId ?: return@forEach
                    when {
                        isCrm -> model.analyticCaseUseCase.logCase(
                            MissionLoyaltyBannerLobby(missionId)
                        )

                        else -> model.analyticCaseUseCase.logCase(
                            MissionLobbyUnlockCta(missionId)
                        )
                    }
                }
            }
        }

        // Copy the new missions state into the observed UI state
        val observableMissionsState =
            (model.loyaltyUiState.value as LobbyLoyaltyUiState).getMissionsUiState()
                .value!!
        // The list is cleared first so it ends up holding only the new items.
        observableMissionsState.items.clear()
        observableMissionsState.items.addAll(missionsUiState.items)
        observableMissionsState.showMissionsFab.value = missionsUiState.showMissionsFab.value
        observableMissionsState.showGiftFab.value = missionsUiState.showGiftFab.value
        observableMissionsState.showMissionTooltip.value =
            missionsUiState.showMissionTooltip.value
    }
}
