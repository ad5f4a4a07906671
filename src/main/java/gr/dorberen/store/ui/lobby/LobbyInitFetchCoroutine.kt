/*
 * Fetches news through its use case and publishes the mapped UI model.
 */
package gr.dorberen.store.ui.lobby

internal suspend fun LobbyViewModel.initLobbyFetch() {
    val newsModel = getNewsUseCase()
    newsLiveData.value = newsUiMapper.map(newsModel)
}
