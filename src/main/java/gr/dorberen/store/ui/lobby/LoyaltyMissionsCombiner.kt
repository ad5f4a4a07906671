/*
 * Appends the lobby state's loyalty banners after the missions, giving one mixed list in that
 * order.
 */
package gr.dorberen.store.ui.lobby

import unnamed.LobbyState
import unnamed.LoyaltyMission

internal class LoyaltyMissionsCombiner() {
    suspend operator fun invoke(
        missions: List<LoyaltyMission>,
        lobbyState: LobbyState
    ): List<Any> {
        return missions
            .plus(lobbyState.getLoyaltyBanners())
    }
}
