/*
 * On each emitted lobby state, refreshes the loyalty id and republishes the games list, promotion,
 * banners and missions to the view model's live data.
 */
package gr.dorberen.store.ui.lobby

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LobbyState
import java.util.HashMap

internal class LobbyDataCollector(
    private val model: LobbyViewModel
) : FlowCollector<LobbyState> {
    override suspend fun emit(value: LobbyState) {
        refreshLobbyData(value)
    }

    suspend fun refreshLobbyData(state: LobbyState) {
        model.setLoyaltyId(model.loyaltyIdProvider.provide())

        // Both maps handed to the mapper are new and empty on every refresh.
        val gamesListUi = model.gamesMenuUiMapper.map(
            model.getGamesListOf(),
            HashMap(),
            HashMap()
        )
        // The same list is stored on the model and posted to observers.
        model.setGameLobbyItems(gamesListUi)
        model.lobbyGamesLiveData.value = gamesListUi
        model.bannedDateLiveData.value = model.gamesMenuMapper.map(state.getPromotion())
        model.loyaltyBannersLiveData.value = model.gamesMenuMapper.map(state.getLobbyBanners())
        model.lobbyMissionsLiveData.value = model.lobbyMissionMapper.map(state.getMatches())
    }
}
