/*
 * Runs the Kino lobby screen. It loads the dashboard (a welcome card, high winners, open bets,
 * vouchers for loyalty users, and the new-bet tooltip and missing-bet checks) and streams the
 * latest Kino bets into a list. It also turns user actions into navigation, dialog and error
 * events exposed as LiveData. initDashboard is the entry point, and the bet list it collects feeds
 * selectBetNumbers. handleReplayBetClick stores the selectedBet that placeBet and editBet later
 * read, so a replay click must come before either of them. Dialog requests travel through
 * messageEvents as a pair of a destination id and an optional Bundle, and a Timer started by
 * startCarousel posts ticks from its own thread until stopCarousel cancels it.
 */
package gr.dorberen.store.ui.kinolobby

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.bets.model.BetCategoryType
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BetAreaItem
import unnamed.BetItem
import unnamed.BetType
import unnamed.BottomNavigationUiItem
import unnamed.DeepLinkAction
import unnamed.GameCategory2
import unnamed.GetAndSaveOpenBetsUseCase
import unnamed.GetCommonsVouchersByGameUseCase
import unnamed.GetHighWinnersUseCase
import unnamed.GetLatestBetsCountUseCase
import unnamed.GetLatestBetsUseCase
import unnamed.GetLoyaltyVouchersUseCase
import unnamed.GetMissingBetsCountUseCase
import unnamed.HomeItemType
import unnamed.KinoBetMapper
import unnamed.KinoHighWinnerUiItem
import unnamed.KinoWinnersUiMapper
import unnamed.KinoLobbyScreen
import unnamed.KinoLobbyProfile
import unnamed.MyBetsKinoLobby
import unnamed.PastDrawsKinoLobby
import unnamed.ReplayBetRequest
import unnamed.ScreenEventKinoLobby
import unnamed.StatsKinoLobbyItem
import unnamed.LogScreenClassUseCase
import unnamed.KinoMyBetsMapper
import unnamed.OperationResult2
import unnamed.DialogArgsFactory2
import unnamed.PlaceBetUseCase
import unnamed.PlayerInfoBroadcast
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.SingleLiveEvent
import unnamed.UpdateLocalBetsUseCase
import unnamed.formatAmountWithEuro
import unnamed.formatMillis
import java.util.Timer
import java.util.TimerTask

/**
 * The use cases do the data work and the mappers turn domain data into UI items and back; this
 * class only sequences the calls and publishes their results. savedStateHandle is used only to
 * back isAlreadyCreated.
 */
class KinoLobbyViewModel(
    private val getAndSaveOpenBetsUseCase: GetAndSaveOpenBetsUseCase,
    private val getMissingBetsCountUseCase: GetMissingBetsCountUseCase,
    private val getHighWinnersUseCase: GetHighWinnersUseCase,
    private val getLatestBetsUseCase: GetLatestBetsUseCase,
    private val getLatestBetsCountUseCase: GetLatestBetsCountUseCase,
    private val getLoyaltyVouchersUseCase: GetLoyaltyVouchersUseCase,
    private val getCommonsVouchersByGameUseCase: GetCommonsVouchersByGameUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val placeBetUseCase: PlaceBetUseCase,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val kinoWinnersUiMapper: KinoWinnersUiMapper,
    private val myBetsMapper: KinoMyBetsMapper,
    private val betAreaMapper: KinoBetMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val _navigationEvents = SingleLiveEvent<NavDirections>()
    val navigationEvents: LiveData<NavDirections> = _navigationEvents

    /**
     * Each pair is a destination or dialog id plus optional arguments. It carries the draw result,
     * the title dialog, the order ticket, the account screen and the dialogs built by
     * placeBetDialogRouter.
     */
    private val _messageEvents = SingleLiveEvent<Pair<Int, Bundle?>>()
    val messageEvents: LiveData<Pair<Int, Bundle?>> = _messageEvents

    private val _bottomNavItems = MutableLiveData<List<BottomNavigationUiItem>>()
    val bottomNavItems: LiveData<List<BottomNavigationUiItem>> = _bottomNavItems

    private val _myBets = SingleLiveEvent<List<BetItem>>()
    val myBets: LiveData<List<BetItem>> = _myBets

    /**
     * Only showEmptyBets (true) and showBets (false) set this, so true here means the placeholder
     * list is shown.
     */
    private val _loadingState = SingleLiveEvent<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    private val _newBetTooltipEvents = SingleLiveEvent<Unit>()
    val newBetTooltipEvents: LiveData<Unit> = _newBetTooltipEvents

    /**
     * Holds the label of the bet picked by index, or "-" when there is none.
     */
    private val _selectedBetNumbers = SingleLiveEvent<String>()
    val selectedBetNumbers: LiveData<String> = _selectedBetNumbers

    private val _winners = MutableLiveData<List<KinoHighWinnerUiItem>>()
    val winners: LiveData<List<KinoHighWinnerUiItem>> = _winners

    /**
     * Ticks every 5 seconds while the carousel timer runs; the value carries no data.
     */
    private val _carouselTick = MutableLiveData<Unit>()
    val carouselTick: LiveData<Unit> = _carouselTick

    /** Bet being edited, set before navigating to the play screen. */
    private val _editingBet = SingleLiveEvent<KinoBet>()
    val editingBet: LiveData<KinoBet> = _editingBet

    private val _errorMessageResId = SingleLiveEvent<Int>()
    val errorMessageResId: LiveData<Int> = _errorMessageResId

    /**
     * The last list mapped from the latest-bets stream. It stays null until the first emission and
     * is read by selectBetNumbers.
     */
    private var bets: List<BetItem>? = null
    /**
     * Set only by handleReplayBetClick. placeBet and editBet return early while it is null.
     */
    private var selectedBet: BetItem? = null
    /**
     * Replaced on every startCarousel call and cancelled by stopCarousel.
     */
    private var carouselTimer: Timer? = null

    /**
     * Whether the dashboard data has already been loaded, kept in the saved state.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle,
        "SAVE_STATE_DASHBOARD"
    )

    /**
     * Post DrawResult Back
     */
    private fun postBetBarcodeResult(betAreaItem: BetAreaItem?) {
        // Every missing field becomes an empty string, so the receiver always finds all keys. The
        // three dates use the same "dd MMM yyyy, HH:mm" pattern, and netAmount is taken from
        // winningAmount.
        val barcodeResultBundle = bundleOf(
            "requestKey" to "LIVE_DRAW_BET_BARCODE_REQUEST_KEY",
            "barcode" to (betAreaItem?.barcode ?: ""),
            "taxAmount" to (betAreaItem?.taxAmount?.formatAmountWithEuro() ?: ""),
            "netAmount" to (betAreaItem?.winningAmount?.formatAmountWithEuro() ?: ""),
            "grossAmount" to (betAreaItem?.grossAmount?.formatAmountWithEuro() ?: ""),
            "dateCreated" to (betAreaItem?.date?.let {
                it.formatMillis("dd MMM yyyy, HH:mm")
            } ?: ""),
            "firstDrawDate" to (betAreaItem?.firstParticipatingDrawDate?.let {
                it.formatMillis("dd MMM yyyy, HH:mm")
            } ?: ""),
            "firstDrawNumber" to (betAreaItem?.firstParticipatingDraw?.toString() ?: ""),
            "lastDrawDate" to (betAreaItem?.lastParticipatingDrawDate?.let {
                it.formatMillis("dd MMM yyyy, HH:mm")
            } ?: ""),
            "lastDrawNumber" to (betAreaItem?.lastParticipatingDraw?.toString() ?: "")
        )
        // Sent as a message event rather than a navigation event, addressed to the draw result
        // fragment.
        _messageEvents.value = Pair(R.id.draw_result_fragment, barcodeResultBundle)
    }

    private fun showEmptyBets() {
        // A single EMPTY_BET item stands in for the list when there are no bets.
        val emptyBets = listOf(
            BetItem(kind = BetType.EMPTY_BET)
        )
        _loadingState.value = true
        _myBets.value = emptyBets
    }

    private fun showBets(bets: List<BetItem>?) {
        // Null input is ignored. Otherwise the number label is reset to the first bet (index 0)
        // before the list is published, so the label matches the first item.
        if (bets != null) {
            selectBetNumbers(0)
            _loadingState.value = false
            _myBets.value = bets
        }
    }

    // region UseCases

    private suspend fun getWinners() {
        // The mapper is applied to the whole stream, and each emission replaces the winners list,
        // including the welcome card set in initDashboard. Because collect suspends until the
        // stream completes, the steps after getWinners in initDashboard wait for it.
        getHighWinnersUseCase.getHighWinners(OpapGame.KINO)
            .let(kinoWinnersUiMapper::invoke)
            .collect { _winners.value = it }
    }

    private suspend fun handleMissingBets() {
        // Any count above zero opens the title dialog with no arguments; a count of 0 or less does
        // nothing.
        val betCount: Long = getMissingBetsCountUseCase.getMissingBetsCount()
        if (betCount > 0) _messageEvents.value = Pair(R.id.title_dialog, null)
    }

    private suspend fun handleNewBetTooltip() {
        // The tooltip event fires only when the Kino count is exactly 0.
        val latestBetsCount: Long = getLatestBetsCountUseCase.getLatestBetsCount(OpapGame.KINO.gameName)

        if (latestBetsCount == 0L) {
            _newBetTooltipEvents.value = Unit
        }
    }

    /**
     * Each emission is remapped and replaces bets. A null or empty result shows the placeholder; a
     * list with bets shows the bets. This suspends for as long as the stream emits, which is why
     * initDashboard launches it on its own.
     */
    private suspend fun initMyBets() =
        getLatestBetsUseCase.getLatestBets(OpapGame.KINO).collect { list ->
            bets = list.let(myBetsMapper::map)
            val loadedBets = bets
            if (loadedBets.isNullOrEmpty()) {
                showEmptyBets()
            } else {
                showBets(loadedBets)
            }
        }

    // endregion

    // region AnalyticsRegion
    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        // Runs without waiting, so callers continue at once and the log call finishes in the
        // background.
        launch { logEventUseCase.logCase(analyticCase) }
    }
    // endregion

    // region UiInteractions

    fun selectBetNumbers(index: Int) {
        // Falls back to "-" when bets is null, the index is out of range or the label is null. For
        // example, index 5 with 3 bets gives "-".
        val betNumbers: String = bets?.getOrNull(index)?.label ?: "-"
        _selectedBetNumbers.value = betNumbers
    }

    fun onRefreshMyBetsClicked() {
        // The result is not read here. The screen's list changes only through the stream collected
        // in initMyBets.
        launchWithProgress {
            updateLocalBetsUseCase(OpapGame.KINO)
        }
    }

    fun stopCarousel() {
        // cancel stops future ticks and purge removes cancelled tasks from the timer's queue. Both
        // calls do nothing when no carousel has been started.
        carouselTimer?.cancel()
        carouselTimer?.purge()
    }

    // endregion

    // region PlaceBetRegion

    fun placeBet(options: PlaceBetOptions?) {
        // Returns without any event when no bet was selected or the selected bet has no bet area.
        val selectedBetArea = selectedBet?.betAreaItem ?: return
        val kinoBet = betAreaMapper.toKinoBet(selectedBetArea)
        launchWithProgress {
            // Waits 300 ms inside the progress scope before the bet is placed.
            delay(300L)
            when (placeBetUseCase.placeBet(OpapGame.KINO, kinoBet, options)) {
                // Only success refreshes the balance, after posting the order-ticket dialog with
                // its provider argument.
                OperationResult2.SUCCESS -> {
                    _messageEvents.value = Pair(R.id.dialog_order_ticket, bundleOf("provider" to TicketProvider.ILOT_NUMERIC_PROVIDER))
                    refreshUserBalanceUseCase.refreshBalance()
                }
                // Errors go one of two ways: a string id through errorMessageResId, or a dialog
                // through messageEvents built by createTitleDialog with an empty title.
                OperationResult2.VOUCHER_ERROR ->
                    _errorMessageResId.value = R.string.title_dialog_place_bet_voucher_error_text
                OperationResult2.CONTACT_OPAP ->
                    _errorMessageResId.value = R.string.trigger_machine_contact_support_error_title
                OperationResult2.FAILURE ->
                    _errorMessageResId.value = R.string.trigger_machine_failed_error_title
                OperationResult2.INSUFFICIENT_BALANCE ->
                    _errorMessageResId.value = R.string.title_dialog_place_bet_insufficient_balance_text
                OperationResult2.INVALID_STORE ->
                    _errorMessageResId.value = R.string.trigger_machine_invalid_store_error_title
                OperationResult2.LIMIT_EXCEEDED ->
                    _errorMessageResId.value = R.string.title_dialog_place_bet_limit_exceeded_text
                OperationResult2.MAINTENANCE ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_maintenance_error)
                OperationResult2.RETAILER_NOT_OPERATIONAL ->
                    _errorMessageResId.value = R.string.trigger_machine_retailer_not_operational_error_title
                // Unlike the other dialog results, a timeout opens the plain title dialog with no
                // arguments.
                OperationResult2.TIMEOUT ->
                    _messageEvents.value = Pair(R.id.title_dialog, null)
                OperationResult2.UNAVAILABLE_DRAW_ERROR ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.unavailable_draw_title_dialog_error)
                OperationResult2.UNSUPPORTED_DEVICE ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_unsupported_device_error)
                OperationResult2.NO_INTERNET ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_no_internet_error)
                OperationResult2.BLUETOOTH_PERMISSION_DENIED ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_bluetooth_permission_denied)
                OperationResult2.BLUETOOTH_DISABLED ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_bluetooth_disabled)
                OperationResult2.LOCATION_PERMISSION_DENIED ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_location_permission_denied)
                OperationResult2.LOCATION_SERVICES_DISABLED ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_location_services_disabled)
                OperationResult2.NOT_INITIALIZED ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_not_initialized_error)
                OperationResult2.OUT_OF_STORE ->
                    _messageEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.general_out_of_store_error)
            }
        }
    }

    // endregion

    // region EditBetRegion

    fun editBet() {
        // Like placeBet, this returns silently without a selected bet area.
        val selectedBetArea = selectedBet?.betAreaItem ?: return
        val kinoBet = betAreaMapper.toKinoBet(selectedBetArea)
        // Set before navigating so the play screen finds the bet already in place.
        _editingBet.value = kinoBet
        // As an expression this when must cover every coupon type, so adding a type to
        // KinoCouponType requires a branch here.
        val couponTypeRes = when (kinoBet.kinoCouponType) {
            KinoCouponType.NORMAL -> R.id.bet_categories_kino_normal_title
            KinoCouponType.SIDEBETS_PARITY -> R.id.bet_categories_kino_parity_title
            KinoCouponType.SIDEBETS_COLUMNS -> R.id.bet_categories_kino_columns_title
        }
        launch {
            delay(300L)
            // The first argument is false here and for Offers, and true only for the Play item.
            _navigationEvents.value = KinoLobbyDirections.toPlay(false, couponTypeRes)
        }
    }

    // endregion

    // region EventHandlers

    fun onBetClicked(item: BetItem) {
        // A null bet area still opens the draw result, with every field empty.
        postBetBarcodeResult(item.betAreaItem)
    }

    fun handleBottomNavigationItemClicked(bottomNavigationUiItem: BottomNavigationUiItem) {
        // Every branch logs its analytics event before navigating or opening a dialog.
        when (bottomNavigationUiItem) {
            is BottomNavigationUiItem.Play -> {
                logEventAnalytics(StatsKinoLobbyItem())
                _navigationEvents.value = KinoLobbyDirections.toPlay(true, R.id.bet_categories_kino_normal_title)
            }
            is BottomNavigationUiItem.PastDraws -> {
                logEventAnalytics(PastDrawsKinoLobby())
                _navigationEvents.value = KinoLobbyFragmentDirections.actionLoyaltyDrawWinnersFragmentToDrawLobbyFragment()
            }
            is BottomNavigationUiItem.Offers -> {
                logEventAnalytics(ScreenEventKinoLobby())
                // Waits 300 ms, then opens the play screen on the normal coupon, as editBet does.
                launch { delay(300L)
                    _navigationEvents.value = KinoLobbyDirections.toPlay(false, R.id.bet_categories_kino_normal_title) }
            }
            is BottomNavigationUiItem.MyBets -> {
                logEventAnalytics(MyBetsKinoLobby())
                // Opens My Bets with the History category preselected.
                _navigationEvents.value = KinoLobbyDirections.toMyBets().apply {
                    setSelectedBetCategoryType(BetCategoryType.History)
                }
            }
            is BottomNavigationUiItem.Profile -> {
                logEventAnalytics(KinoLobbyProfile())
                // Profile goes through messageEvents with the account destination id, not through
                // navigationEvents.
                _messageEvents.value = Pair(R.id.navigation_account, null)
            }
        }
    }

    fun handleReplayBetClick(result: String, item: BetItem) {
        launch {
            // This is stored first so that the placeBet triggered from the dialog result acts on
            // this item.
            selectedBet = item
            // The logged value is the cost as text, or an empty string when it is unavailable.
            val eventLoggingBetValue = item.betAreaItem?.cost?.toString() ?: ""
            logEventAnalytics(ReplayBetRequest(eventLoggingBetValue))
            logScreenClassUseCase("KinoPlaceBetDialogFragment")
            // The result string is passed as the dialog's request key, and the cost shown is the
            // bet amount converted to Float.
            _messageEvents.value = placeBetDialogRouter.createPlaceBetDialog(
                placeRequestKey = result,
                cost = item.amount.toFloat(),
                game = OpapGame.KINO,
                secondActionPlaceTextRes = R.string.title_dialog_place_bet_text
            )
        }
    }

    // endregion

    /** A deep link opened the lobby: the lobby is where it leads, so nothing more is done. */
    fun onDeepLink(action: DeepLinkAction) = Unit

    fun startCarousel() {
        // A non-daemon timer gives the first tick after 5 s and then one every 5 s. postValue is
        // used because run executes on the timer's thread, not the main thread.
        carouselTimer = Timer("carousel_timer", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    _carouselTick.postValue(Unit)
                }
            }, 5000L, 5000L)
        }
    }

    fun initDashboard() {
        logEventAnalytics(KinoLobbyScreen())
        _bottomNavItems.value = BOTTOM_NAV_ITEMS
        launch { initMyBets() }
        // initMyBets is launched on every call, before the saved-state check, so the bet list is
        // collected again even when the rest of the dashboard load is skipped; it is skipped only
        // with winners already held in memory.
        if (isAlreadyCreated == true && _winners.value != null) return
        else launchWithProgress {
            // A welcome card is shown first and is then replaced by the winners stream in
            // getWinners.
            _winners.value = listOf(KinoHighWinnerUiItem(type = HomeItemType.WELCOME))
            getAndSaveOpenBetsUseCase(OpapGame.KINO)
            // A null answer counts as not a loyalty user, so vouchers are not fetched.
            if (playerInfoBroadcast.isLoyaltyUser() == true) {
                getLoyaltyVouchersUseCase.getLoyaltyVouchers(OpapGame.KINO)
                // Common vouchers are fetched for number games, filtered to the "ACTIVE" status.
                getCommonsVouchersByGameUseCase(GameCategory2.NUMBERGAMES, arrayOf("ACTIVE"))
            }
            // Initial data loading
            getWinners()
            // These steps run one after another, so the tooltip and missing-bet checks start only
            // after the winners stream ends.
            handleNewBetTooltip()
            handleMissingBets()
            // The flag is set only after every step above has finished. If the coroutine ends
            // earlier, it stays unset and the next call reloads everything.
            isAlreadyCreated = true
        }
    }

    companion object {
        /**
         * Published unchanged to bottomNavItems on every initDashboard call.
         */
        private val BOTTOM_NAV_ITEMS = listOf(
            BottomNavigationUiItem.Play(),
            BottomNavigationUiItem.PastDraws(),
            BottomNavigationUiItem.Offers(),
            BottomNavigationUiItem.MyBets(),
            BottomNavigationUiItem.Profile()
        )
    }
}
