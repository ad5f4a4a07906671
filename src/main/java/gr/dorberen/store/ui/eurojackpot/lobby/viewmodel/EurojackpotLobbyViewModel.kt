/*
 * Drives the Eurojackpot lobby screen through one EurojackpotLobbyUiState, whose inner mutable
 * holders are updated in place rather than replaced. On creation it starts collecting latest and
 * favorite bets. In a progress block it then fetches open bets, vouchers for loyalty users and
 * quick plays, and finally checks for missing bets. Picking a featured item builds a coupon of
 * randomly filled columns, which the consecutive-draw controls and the jackpot banner then adjust.
 * Each of those paths ends in updateSubmitButton, which derives the button's enabled flag, column
 * count and cost from the coupon and the banner.
 */
package gr.dorberen.store.ui.eurojackpot.lobby.viewmodel

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BaseViewState
import unnamed.BetDisplayConfig
import unnamed.ConsecutiveDrawsPlusCase
import unnamed.EurojackpotColumnUiMapper
import unnamed.EurojackpotLobbyUiState
import unnamed.EurojackpotMyBetsTab
import unnamed.EurojackpotQuickPick
import unnamed.EurojackpotQuickPlaysTab
import unnamed.EurojackpotQuickPlaysUseCase
import unnamed.EurojackpotSubmitButtonUiItem
import unnamed.EurojackpotWagerMapper
import unnamed.FeaturedItemCase
import unnamed.GameCategory2
import unnamed.GetAndSaveOpenBetsUseCase
import unnamed.GetCommonsVouchersByGameUseCase
import unnamed.GetFavoriteBetsUseCase
import unnamed.GetLatestBetsUseCase
import unnamed.GetLoyaltyVouchersUseCase
import unnamed.GetMissingBetsCountUseCase
import unnamed.JackpotBannerState
import unnamed.LotteryItem
import unnamed.OpapGamesBetUiItem
import unnamed.PlayerInfoBroadcast
import unnamed.QuickPlayGrouper
import unnamed.StringUtils
import unnamed.ToggleFavoriteBetUseCase
import unnamed.formatEuroPrefixDouble

class EurojackpotLobbyViewModel(
    private val getLatestBetsUseCase: GetLatestBetsUseCase,
    private val getAndSaveOpenBetsUseCase: GetAndSaveOpenBetsUseCase,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val getLoyaltyVouchersUseCase: GetLoyaltyVouchersUseCase,
    private val getCommonsVouchersByGameUseCase: GetCommonsVouchersByGameUseCase,
    private val getMissingBetsCountUseCase: GetMissingBetsCountUseCase,
    private val getEurojackpotQuickPlaysUseCase: EurojackpotQuickPlaysUseCase,
    private val eurojackpotQuickPlaysUiMapper: QuickPlayGrouper,
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper,
    private val randomEurojackpotAreaUseCase: EurojackpotQuickPick,
    private val getFavoriteBetsUseCase: GetFavoriteBetsUseCase,
    private val toggleFavoriteBetUseCase: ToggleFavoriteBetUseCase,
    private val eurojackpotColumnUiMapper: EurojackpotColumnUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * The initial state wires the screen's click callbacks to private methods by reference, so
     * draw changes and bet placement go through this class; the submit button starts with an empty
     * count, disabled and with no cost.
     */
    private val _uiState: MutableStateFlow<EurojackpotLobbyUiState> =
        MutableStateFlow(
            EurojackpotLobbyUiState(
                tabs = listOf(EurojackpotQuickPlaysTab(), EurojackpotMyBetsTab()),
                submitButtonState = EurojackpotSubmitButtonUiItem(
                    mutableStateOf(""),
                    mutableStateOf(false),
                    mutableStateOf(""),
                ),
                onPlaceBetClicked = ::onPlaceBetClicked,
                onConsecutiveDrawsPlusClicked = ::onConsecutiveDrawsPlusClicked,
                onConsecutiveDrawsMinusClicked = ::onConsecutiveDrawsMinusClicked,
            )
        )
    val uiState: StateFlow<EurojackpotLobbyUiState> = _uiState.asStateFlow()

    /**
     * Starts with no columns, so the submit button stays disabled until onFeaturedItemClicked
     * replaces it; later draw changes mutate this same instance.
     */
    private var coupon: EurojackpotCoupon = EurojackpotCoupon()

    // Submitting is only allowed once the jackpot banner has left its current-jackpot state.
    private var bannerAllowsSubmit: Boolean = false

    init {
        // collectLatest suspends until its flow completes, so each collector runs in its own
        // coroutine rather than inside the sequential block below, where it would hold back the
        // later steps.
        launch { initLatestBets() }
        launch { initFavoriteBets() }

        launchWithProgress {
            getAndSaveOpenBetsUseCase(OpapGame.EUROJACKPOT)
            // Comparing with true treats a null answer as not a loyalty user, so both voucher
            // fetches are skipped.
            if (playerInfoBroadcast.isLoyaltyUser() == true) {
                getLoyaltyVouchersUseCase.invoke(OpapGame.EUROJACKPOT)
                getCommonsVouchersByGameUseCase(
                    GameCategory2.NUMBERGAMES,
                    arrayOf("ACTIVE")
                )
            }
            val quickPlays = getEurojackpotQuickPlaysUseCase.fetchQuickPlays()
            val grouped = eurojackpotQuickPlaysUiMapper.groupQuickPlays(quickPlays)
            // Values are written into holders of the existing state object, so uiState itself
            // emits nothing new; observers must watch the holders.
            _uiState.value.featuredQuickPlays.value = grouped.featuredQuickPlays
            _uiState.value.restQuickPlays.value = grouped.restQuickPlays
            // Runs only after every earlier step in this block has returned.
            handleMissingBets()
        }
    }

    fun onTabSelected(item: BaseViewState) {
        // Reselecting the current tab is a no-op; otherwise the old tab's selected flag is cleared
        // before the new one is set, so at most one tab stays marked.
        if (_uiState.value.selectedTab.value == item) return
        _uiState.value.selectedTab.value = item
        _uiState.value.tabs.find { it.selected.value == true }?.selected?.value = false
        _uiState.value.tabs.find { it == item }?.selected?.value = true
    }

    fun onFavoriteClicked(item: OpapGamesBetUiItem) {
        // A null flag means the favorite state is unknown, so nothing is toggled; otherwise the
        // inverse is sent, and item.isFavorite is not changed here.
        if (item.isFavorite.value == null) return
        launch {
            val favorite = !item.isFavorite.value!!
            toggleFavoriteBetUseCase.toggleFavorite(item.id, favorite)
        }
    }

    fun clearPlaceBetCallback() {
        // One-shot signal, reset by the screen once handled so it does not fire again.
        _uiState.value.placeBetCallback.value = null
    }

    fun clearShowMissingBetsScreen() {
        _uiState.value.showMissingBetsScreen.value = null
    }

    fun onFeaturedItemClicked(item: LotteryItem) {
        launch { logEventUseCase.logCase(FeaturedItemCase()) }
        val columns = item.columns.map { column ->
            when (column.system) {
                EurojackpotSystem.NoEurojackpotSystem -> {
                    // Missing or too-small counts fall back to 5 main and 2 bonus numbers; for
                    // example numbers 7 and specials 1 give 7 main and 2 bonus.
                    val mainNumbersCount = column.numbers?.takeIf { it >= 5 } ?: 5
                    val bonusNumbersCount = column.specials?.takeIf { it >= 2 } ?: 2
                    val generatedColumn = EurojackpotColumn()
                    randomEurojackpotAreaUseCase.quickPickWithCounts(
                        generatedColumn, mainNumbersCount, bonusNumbersCount,
                    )
                    generatedColumn
                }

                else -> {
                    // For system columns the system is set before quickPickDefault fills the
                    // column.
                    val generatedColumn = EurojackpotColumn().apply {
                        system = column.system
                    }
                    randomEurojackpotAreaUseCase.quickPickDefault(generatedColumn)
                    generatedColumn
                }
            }
        }
        _uiState.value.consecutiveDrawsState.apply {
            consecutiveDraws.value = item.consecutiveDraws.toString()
            // Minus is enabled above 1 and plus below 52; for example 1 draw leaves minus disabled
            // and plus enabled.
            isMinusEnabled.value = item.consecutiveDraws > 1
            isPlusEnabled.value = item.consecutiveDraws < 52
        }
        _uiState.value.quickPlayItems.value = columns.map {
            eurojackpotColumnUiMapper.map(it)
        }
        // Cost is calculated after consecutiveDraws is set, so it reflects the item's draw count.
        coupon = EurojackpotCoupon(columns = columns.toMutableList()).apply {
            consecutiveDraws = item.consecutiveDraws
            calculateCost()
        }
        updateSubmitButton()
    }

    fun onJackpotBannerStateChanged(value: JackpotBannerState) {
        // Only a Message banner state blocks submitting; any other state allows it.
        bannerAllowsSubmit = value !is JackpotBannerState.Message
        updateSubmitButton()
    }

    /**
     * The value is not clamped here; staying within 1 to 52 depends on the plus and minus flags
     * set here.
     */
    fun updateConsecutiveDraws(consecutiveDrawsValue: Int) {
        _uiState.value.consecutiveDrawsState.apply {
            consecutiveDraws.value = consecutiveDrawsValue.toString()
            isMinusEnabled.value = consecutiveDrawsValue > 1
            isPlusEnabled.value = consecutiveDrawsValue < 52
        }
        coupon.consecutiveDraws = consecutiveDrawsValue
        // Recalculated before updateSubmitButton reads coupon.cost.
        coupon.calculateCost()
        updateSubmitButton()
    }

    private fun onConsecutiveDrawsMinusClicked() {
        // The count is parsed back from the displayed text; if it does not parse, the click does
        // nothing. For example "3" becomes 2.
        StringUtils.parseInt(_uiState.value.consecutiveDrawsState.consecutiveDraws.value)
            ?.let { updateConsecutiveDraws(it - 1) }
    }

    private fun onConsecutiveDrawsPlusClicked() {
        launch { logEventUseCase.logCase(ConsecutiveDrawsPlusCase()) }
        StringUtils.parseInt(_uiState.value.consecutiveDrawsState.consecutiveDraws.value)
            ?.let { updateConsecutiveDraws(it + 1) }
    }

    private fun onPlaceBetClicked() {
        // Hands over the coupon instance itself, so later draw changes also appear in the coupon
        // the screen holds.
        _uiState.value.placeBetCallback.value = coupon
    }

    private fun updateSubmitButton() {
        // The column count is shown even when disabled, but the cost only when enabled; for
        // example a Message banner with 2 columns shows "2" and an empty cost.
        val enabled = bannerAllowsSubmit && coupon.columns.isNotEmpty()
        _uiState.value.submitButtonState.apply {
            this.enabled.value = enabled
            numberOfColumns.value =
                if (coupon.columns.isNotEmpty()) coupon.columns.size.toString() else ""
            cost.value = if (enabled) {
                coupon.cost.formatEuroPrefixDouble()
            } else {
                ""
            }
        }
    }

    private suspend fun handleMissingBets() {
        if (getMissingBetsCountUseCase.getMissingBetsCount() > 0) {
            // Unit acts as a one-shot signal that the screen clears through
            // clearShowMissingBetsScreen.
            _uiState.value.showMissingBetsScreen.value = Unit
        }
    }

    private suspend fun initFavoriteBets() {
        // Every emission remaps the whole list with a default BetDisplayConfig and replaces the
        // previous items.
        getFavoriteBetsUseCase.invoke(OpapGame.EUROJACKPOT).collectLatest { betsList ->
            _uiState.value.favoriteBetUiItems.value =
                eurojackpotMyBetsUiMapper.mapWagers(betsList, BetDisplayConfig())
        }
    }

    private suspend fun initLatestBets() {
        // Same pattern as the favorites collector, feeding the recent-bets list instead.
        getLatestBetsUseCase.invoke(OpapGame.EUROJACKPOT).collectLatest { betsList ->
            _uiState.value.recentBetUiItems.value =
                eurojackpotMyBetsUiMapper.mapWagers(betsList, BetDisplayConfig())
        }
    }
}
