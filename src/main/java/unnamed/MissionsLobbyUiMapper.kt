/*
 * Turns missions and lobby banners into the lobby's observable Compose UI state. Each public
 * builder maps missions into UI items with locks shown, picks one non-CRM and one CRM item to
 * feature, and maps the banners. It then hands everything to the private assembler, which derives
 * the top slots and the FAB and tooltip flags. The focused variant differs only in preferring the
 * item whose label matches a given id.
 */
package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

class MissionsLobbyUiMapper(
    private val missionsUiMapper: MissionListMapper,
    private val loyaltyLobbyBannerUiMapper: BannerMapper
) {

    /**
     * Assembles the state from already-mapped items, wrapping each derived flag in its own mutable
     * Compose state holder.
     */
    private fun buildUiModel(
        isMissionsFabVisible: Boolean,
        featuredMission: ComponentStyle?,
        featuredCrmMission: ComponentStyle?,
        missionUiItems: List<ComponentStyle>,
        banners: List<LoyaltyLobbyBannerItem>
    ): LobbyMissionUiState {
        // An unseen mission turns on the tooltip, and also the missions FAB flag unless that FAB
        // is already visible.
        val isAnyMissionNotSeen = missionUiItems.any { it is LoyaltyMissionUiItem && it.isNew }
        // A trigger counts as claimable only when it is not yet claimed and its budget cap is not
        // reached.
        val hasClaimableTrigger = missionUiItems
            .any {
                (it is LoyaltyTriggerUiItem) && it.status != ClaimStatus.CLAIMED && !it.isMaxBudgetReached
            }

        // Featured missions fill the top slots; banners are used only when there are none
        val topComponents: List<LobbyItem> = listOfNotNull<LobbyItem>(
            featuredMission,
            featuredCrmMission
        ).ifEmpty { banners }

        // Copied into a snapshot state list so the top slots are held as observable Compose state.
        val topComponentsState = mutableStateListOf<LobbyItem>()
        topComponentsState.addAll(topComponents)

        return LobbyMissionUiState(
            topComponents = topComponentsState,
            isMissionsFabEnabled = mutableStateOf(isAnyMissionNotSeen && !isMissionsFabVisible),
            showTooltip = mutableStateOf(isAnyMissionNotSeen),
            isTriggerFabEnabled = mutableStateOf(hasClaimableTrigger)
        )
    }

    fun build(
        isMissionsFabVisible: Boolean,
        missions: List<Mission>?,
        banners: List<LobbyBanner>,
        clickHandler: MissionClickHandler
    ): LobbyMissionUiState {
        val missionItems = missionsUiMapper
            .buildMissionItems(
                missions,
                shouldShowLock = true,
                clickHandler = clickHandler
            )
        return buildUiModel(
            isMissionsFabVisible = isMissionsFabVisible,
            missionUiItems = missionItems,
            featuredMission = missionsUiMapper.findFirstOfType(
                missionItems,
                MissionListMapper.MissionFilter.NO_CRM
            ),
            featuredCrmMission = missionsUiMapper.findFirstOfType(
                missionItems,
                MissionListMapper.MissionFilter.CRM
            ),
            banners = loyaltyLobbyBannerUiMapper.mapBanners(banners)
        )
    }

    fun buildFocused(
        isMissionsFabVisible: Boolean,
        id: String,
        missions: List<Mission>?,
        banners: List<LobbyBanner>,
        clickHandler: MissionClickHandler
    ): LobbyMissionUiState {
        val missionItems = missionsUiMapper
            .buildMissionItems(
                missions,
                shouldShowLock = true,
                clickHandler = clickHandler
            )

        // Matches on label; with no match, both featured slots fall back exactly as in build.
        val focusedMission = missionItems.find { it.label == id }

        // A focused CRM item fills only the CRM slot, while the non-CRM slot still takes the first
        // non-CRM item, and vice versa.
        return buildUiModel(
            isMissionsFabVisible = isMissionsFabVisible,
            missionUiItems = missionItems,
            featuredMission = focusedMission?.takeIf {
                (it is LoyaltyMissionUiItem && !it.isCrm) || (it is LoyaltyTriggerUiItem && !it.isCrm)
            } ?: missionsUiMapper.findFirstOfType(
                missionItems,
                MissionListMapper.MissionFilter.NO_CRM
            ),
            featuredCrmMission = focusedMission?.takeIf {
                (it is LoyaltyMissionUiItem && it.isCrm) || (it is LoyaltyTriggerUiItem && it.isCrm)
            } ?: missionsUiMapper.findFirstOfType(
                missionItems,
                MissionListMapper.MissionFilter.CRM
            ),
            banners = loyaltyLobbyBannerUiMapper.mapBanners(banners)
        )
    }
}
