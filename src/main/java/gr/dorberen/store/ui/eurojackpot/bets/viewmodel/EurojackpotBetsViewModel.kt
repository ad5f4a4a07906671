/*
 * Backs a Eurojackpot bets screen with four lists: bet history, winning bets, open bets and saved
 * bets. History comes from a paged database query and is mapped page by page. The other three
 * lists arrive as flows from use cases and are collected in `init`. Each collected result is
 * written into holders inside one shared state object. Click handlers toggle favourites, retrieve
 * a bet by barcode and record the selected tab.
 */
package gr.dorberen.store.ui.eurojackpot.bets.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import unnamed.BaseViewModel
import unnamed.EurojackpotBetsUiState
import unnamed.EurojackpotBetEntityMapper
import unnamed.EurojackpotBetHistoryMapper
import unnamed.EurojackpotMyBetsListBuilder
import unnamed.EurojackpotMyBetsMapper
import unnamed.EurojackpotOpenBetsMapper
import unnamed.GetOpenBetsUseCase
import unnamed.GetWinningBetsUseCase
import unnamed.SavedBetsUseCase
import unnamed.ToggleFavoriteBetUseCase
import unnamed.UpdateLocalBetUseCase
import unnamed.UpdateLocalBetsUseCase
import unnamed.OpapGamesBetUiItem
import unnamed.BetHistoryState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class EurojackpotBetsViewModel(
    private val appDatabase: AppDatabase,
    private val getWinningBetsUseCase: GetWinningBetsUseCase,
    private val getOpenBetsUseCase: GetOpenBetsUseCase,
    private val getSavedBetsUseCase: SavedBetsUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val updateLocalBetUseCase: UpdateLocalBetUseCase,
    private val eurojackpotBetEntityMapper: EurojackpotBetEntityMapper,
    private val eurojackpotBetHistoryMapper: EurojackpotBetHistoryMapper,
    private val eurojackpotWinningBetsMapper: EurojackpotMyBetsListBuilder,
    private val eurojackpotOpenBetsMapper: EurojackpotOpenBetsMapper,
    private val eurojackpotSavedBetsMapper: EurojackpotMyBetsMapper,
    private val toggleFavoriteBetUseCase: ToggleFavoriteBetUseCase,
) : BaseViewModel() {

    /**
     * The state is built once, when the ViewModel is created. History reads the bet DAO in pages
     * of 10, filtered by the Eurojackpot game name. `cachedIn` shares the paging stream within
     * `viewModelScope`. Each PagingData is turned into entities and then into history items.
     */
    private val uiState = MutableStateFlow(
        EurojackpotBetsUiState(
            historyBetItems =
            Pager(
                PagingConfig(
                    pageSize = 10,
                )
            ) { appDatabase.getBetDao().observeBetsById(OpapGame.EUROJACKPOT.gameName) }
                .flow
                .cachedIn(viewModelScope)
                .map { eurojackpotBetHistoryMapper(eurojackpotBetEntityMapper.mapEntities(it)) }
        )
    )
    val stateFlow = uiState.asStateFlow()

    /**
     * Each call starts four more coroutines: a local bets refresh and three collectors. So calling
     * it again would add duplicate collectors that write to the same holders.
     */
    fun init() {
        launch { updateLocalBetsUseCase(OpapGame.EUROJACKPOT) }

        launch {
            getWinningBetsUseCase(OpapGame.EUROJACKPOT)
                .flowOn(Dispatchers.IO)
                .collect { uiState.value.winningBetItems.value = eurojackpotWinningBetsMapper.buildBetItems(it) }
        }
        launch {
            getOpenBetsUseCase(OpapGame.EUROJACKPOT).flowOn(Dispatchers.IO)
                .collect { uiState.value.openBetItems.value = eurojackpotOpenBetsMapper.mapOpenBets(it) }
        }
        launch {
            getSavedBetsUseCase.fetchSavedBets(OpapGame.EUROJACKPOT).flowOn(Dispatchers.IO)
                .collect { uiState.value.savedBetItems.value = eurojackpotSavedBetsMapper.mapSavedBets(it) }
        }
    }

    fun onFavoriteClicked(item: OpapGamesBetUiItem) {
        // A null favourite flag is treated as unknown, so the click is ignored.
        if (item.isFavorite.value == null) return
        // Sends the negated flag, so an item with true is saved as false.
        launch { toggleFavoriteBetUseCase.toggleFavorite(id = item.id, isFavorite = !item.isFavorite.value!!) }
    }

    fun onRetrieveBetClicked(item: BetHistoryState) {
        // A missing bet or barcode passes an empty string to the use case.
        launchWithProgress { updateLocalBetUseCase(barcode = item.bet?.barcode.orEmpty()) }
    }

    fun onIndexSelected(index: Int) {
        // Only the tab index inside the state is changed, and the state object itself stays the
        // same.
        uiState.value.selectedTab.intValue = index
    }
}
