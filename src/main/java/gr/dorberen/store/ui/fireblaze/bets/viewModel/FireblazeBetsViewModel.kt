/*
 * Drives the Fireblaze bets screen: a database-backed pager supplies the bet history, while three
 * use-case flows fill the winning, open and saved lists held in one BetHistoryUiState. The state
 * object is built once and never reassigned; init and the handlers only change the holders inside
 * it, such as selectedTab and the item lists. Tab index 0 is tied to history events and 1 to
 * winning-bet events, which decides what the handlers log. The three lists stay unfilled until
 * init runs.
 */
package gr.dorberen.store.ui.fireblaze.bets.viewModel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BetHistoryMapper
import unnamed.BetHistoryUiState
import unnamed.BetSlip
import unnamed.BetHistoryState
import unnamed.ClaimWinningsTransaction
import unnamed.FireblazeBetEntityMapper
import unnamed.FireblazeOpenBetsMapper
import unnamed.FireblazeSavedBetsMapper
import unnamed.GetOpenBetsUseCase
import unnamed.GetWinningBetsUseCase
import unnamed.NetAmountTransaction
import unnamed.PowerspinFireBettingHistoryScreen
import unnamed.PowerspinFireWinningBetsScreen
import unnamed.SavedBetsUseCase
import unnamed.TopUpBetHistoryTransaction
import unnamed.TopUpWinningBetsTransaction
import unnamed.UpdateLocalBetUseCase
import unnamed.UpdateLocalBetsUseCase
import unnamed.WagerGroupMapper

class FireblazeBetsViewModel(
    private val appDatabase: AppDatabase,
    private val fireblazeBetEntityMapper: FireblazeBetEntityMapper,
    private val fireblazeBetHistoryMapper: BetHistoryMapper,
    private val fireblazeWinningBetsMapper: WagerGroupMapper,
    private val fireblazeOpenBetsMapper: FireblazeOpenBetsMapper,
    private val fireblazeSavedBetsMapper: FireblazeSavedBetsMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val updateLocalBetUseCase: UpdateLocalBetUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val getWinningBetsUseCase: GetWinningBetsUseCase,
    private val getOpenBetsUseCase: GetOpenBetsUseCase,
    private val getSavedBetsUseCase: SavedBetsUseCase,
) : BaseViewModel() {

    /**
     * Pager calls this factory each time it needs a fresh source, so each invalidation gets a new
     * query filtered by the Fireblaze game name.
     */
    private fun pagingSource() = appDatabase.getBetDao().observeBetsById(OpapGame.FIREBLAZE.gameName)

    // Paged bet history: stored entities are mapped to wagers, then to history items.
    private val _uiState = MutableStateFlow(
        BetHistoryUiState(
            historyBetItems = Pager(config = PagingConfig(pageSize = 10), pagingSourceFactory = { pagingSource() })
                .flow
                .cachedIn(viewModelScope)
                .map { entities -> fireblazeBetHistoryMapper(fireblazeBetEntityMapper.mapBetEntitiesAsync(entities)) },
        )
    )
    /**
     * Read-only view; writes go through _uiState.value's inner holders.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * Logging runs in its own launched coroutine, so handlers do not wait for it.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }

    /**
     * Starts four independent coroutines; each further call starts another set of collectors
     * writing to the same holders.
     */
    fun init() {
        launch { updateLocalBetsUseCase(OpapGame.FIREBLAZE) }

        launch {
            // flowOn moves only the upstream fetch to IO; collect writes into the state holder in
            // the launching context.
            getWinningBetsUseCase(OpapGame.FIREBLAZE)
                .flowOn(Dispatchers.IO)
                .collect { bets ->
                    _uiState.value.winningBetItems.value = fireblazeWinningBetsMapper.groupWagers(bets)
                }
        }

        launch {
            getOpenBetsUseCase(OpapGame.FIREBLAZE)
                .flowOn(Dispatchers.IO)
                .collect { bets ->
                    _uiState.value.openBetItems.value = fireblazeOpenBetsMapper.map(bets)
                }
        }

        launch {
            getSavedBetsUseCase.fetchSavedBets(OpapGame.FIREBLAZE)
                .flowOn(Dispatchers.IO)
                .collect { bets ->
                    _uiState.value.savedBetItems.value = fireblazeSavedBetsMapper.map(bets)
                }
        }
    }

    /**
     * Tab 0 logs the history top-up, tab 1 the winning-bets top-up, and any other tab logs
     * nothing.
     */
    fun onTopUpClicked() {
        val event = when (_uiState.value.selectedTab.value) {
            0 -> TopUpBetHistoryTransaction()
            1 -> TopUpWinningBetsTransaction()
            else -> null
        }
        event?.let { logEvent(it) }
    }

    fun onRetrieveBetClicked(item: BetHistoryState) {
        launchWithProgress {
            // A missing bet or barcode passes an empty string to the use case.
            updateLocalBetUseCase(item.bet?.barcode ?: "")
        }
    }

    fun onClaimClicked(winningAmount: String) {
        logEvent(ClaimWinningsTransaction(winningAmount, "POWERSPIN_ON_FIRE"))
    }

    /**
     * The tab is stored before logging, so later handlers such as onCouponClicked see the new
     * value.
     */
    fun onTabSelected(tab: Int) {
        _uiState.value.selectedTab.value = tab
        val event = when (tab) {
            0 -> PowerspinFireBettingHistoryScreen()
            1 -> PowerspinFireWinningBetsScreen()
            else -> null
        }
        event?.let { logEvent(it) }
    }

    fun onCouponClicked(coupon: BetSlip) {
        if (_uiState.value.selectedTab.value == 0) {
            // On tab 0 the coupon is cast to FireblazeWager, and a null net amount is logged as an
            // empty string.
            val bet = coupon as FireblazeWager
            logEvent(NetAmountTransaction("POWERSPIN_ON_FIRE", bet.amounts?.net?.toString() ?: ""))
        }
    }

}
