/*
 * Deactivates refresh, runs both repository refreshes, then signals observers after a 400 ms
 * pause.
 */
package gr.dorberen.store.ui.lobby

import kotlinx.coroutines.delay

internal suspend fun LobbyViewModel.initLobbyDelay() {
    refreshState.setActive(false)
    repositoryRefreshUseCase.refresh()
    lobbyRepositoryRefresher.refresh()
    delay(400L)
    primitiveLiveData.value = Unit
}
