/*
 * Backs the Powerspin lobby screen: it loads the player's latest bets and the high winners through
 * use cases, rotates a winners carousel on a timer, and turns clicks on bets, replays and
 * bottom-bar items into LiveData requests for navigation, dialogs and messages. initPowerspinLobby
 * subscribes to the latest bets on every call, but runs the open-bet, voucher, winner and
 * missing-bet loading only until a saved-state flag marks it done. A replay click stores the
 * clicked bet and its result in fields that placeBet, editBet and openReplayBet read later, so
 * handleReplayBetClick has to run before any of them does anything useful. placeBet maps each
 * OperationResult2 to a destination, a title dialog or a message resource.
 */
package gr.dorberen.store.ui.powerspinlobby

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.powerspinlobby.bets.model.PowerspinBetCategoryType
import gr.dorberen.store.util.delegate.SaveStateDelegate
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BetHistoryTapEvent
import unnamed.BottomNavItem
import unnamed.DialogArgsFactory2
import unnamed.GameCategory2
import unnamed.GetAndSaveOpenBetsUseCase
import unnamed.GetCommonsVouchersByGameUseCase
import unnamed.GetHighWinnersUseCase
import unnamed.GetLatestBetsUseCase
import unnamed.GetLoyaltyVouchersUseCase
import unnamed.GetMissingBetsCountUseCase
import unnamed.LoyaltyDrawWinnersRoute
import unnamed.OperationResult2
import unnamed.PlaceBetUseCase
import unnamed.PlayerInfoBroadcast
import unnamed.PowerspinMyBetUiModel
import unnamed.PowerspinMyBetsUiMapper
import unnamed.BetMapper
import unnamed.PowerspinTicketsRoute
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ReplayBetPowerspinLobbyEvent
import unnamed.RouteDestination
import unnamed.RouteDestination2
import unnamed.RouteScreen
import unnamed.UpdateLocalBetsUseCase
import unnamed.WinnerListMapper
import unnamed.WinnerListItem
import unnamed.IsUserInStoreUseCase
import unnamed.formatAmountWithEuro
import unnamed.AnalyticsEvent

class PowerspinLobbyViewModel(
    private val getLatestBetsUseCase: GetLatestBetsUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val placeBetUseCase: PlaceBetUseCase,
    private val getAndSaveOpenBetsUseCase: GetAndSaveOpenBetsUseCase,
    private val getMissingBetsCountUseCase: GetMissingBetsCountUseCase,
    private val getCommonsVouchersByGameUseCase: GetCommonsVouchersByGameUseCase,
    private val playerInfoBroadcast: IsUserInStoreUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val powerspinMyBetsUiMapper: PowerspinMyBetsUiMapper,
    private val getLoyaltyVouchersUseCase: GetLoyaltyVouchersUseCase,
    private val powerspinPlaceBetMapper: BetMapper,
    private val powerspinWinnersUiMapper: WinnerListMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val getHighWinnersUseCase: GetHighWinnersUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Carries a destination id with its optional arguments. It is shared by bet details, missing
     * bets, success, old stake and the dialogs built by placeBetDialogRouter, so the last value
     * set wins.
     */
    private val _betSlipRequest = MutableLiveData<Pair<Int, Bundle?>>()
    val betSlipRequestData: LiveData<Pair<Int, Bundle?>> get() = _betSlipRequest

    private val _bottomNavItems = MutableLiveData<List<BottomNavItem>>()
    val bottomNavItemsData: LiveData<List<BottomNavItem>> get() = _bottomNavItems

    private val _betList = MutableLiveData<List<PowerspinMyBetUiModel>?>()
    val betListData: LiveData<List<PowerspinMyBetUiModel>?> get() = _betList

    private val _editBetRequest = MutableLiveData<PowerspinBet?>()
    val editBetRequestData: LiveData<PowerspinBet?> get() = _editBetRequest

    private val _messageRes = MutableLiveData<Int>()
    val messageResData: LiveData<Int> get() = _messageRes

    private val _navDirection = MutableLiveData<NavDirections?>()
    val navDirectionData: LiveData<NavDirections?> get() = _navDirection

    private val _navigationRequest = MutableLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val navigationRequestData: LiveData<Triple<Int, Bundle?, NavOptions?>> get() = _navigationRequest

    private val _winnersState = MutableLiveData<List<WinnerListItem>>()
    val winnersStateData: LiveData<List<WinnerListItem>> get() = _winnersState

    private val _snackbarRes = MutableLiveData<Int?>()
    val snackbarResData: LiveData<Int?> get() = _snackbarRes

    /**
     * Holds the list last mapped by initLatestBets, or null if the mapper returned null.
     */
    private var bets: List<PowerspinMyBetUiModel>? = null
    private var timer: Timer? = null
    /**
     * Set only by handleReplayBetClick. While it is null, placeBet and editBet return without
     * doing anything, and openReplayBet passes a null cost.
     */
    private var selectedBet: PowerspinMyBetUiModel? = null
    /**
     * Position of the winners carousel. The Timer thread reads and writes it.
     */
    private var carouselIndex = 0
    /**
     * Copy of the last mapped winners, kept so the Timer thread can read their count without going
     * through LiveData.
     */
    private var mappedWinners: List<WinnerListItem> = emptyList()
    /**
     * Read and written through SaveStateDelegate with the given handle and key. Null and false
     * both count as not created.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_POWERSPIN_LOBBY")
    /**
     * Holds the result string from the last handleReplayBetClick, which openReplayBet reuses as
     * the place request key.
     */
    private var lastReplayResult: String = ""

    /** The screen of the Powerspin flow last shown over the lobby (play records itself). */
    var navigationOrigin: String? = null
        private set

    /**
     * This is the only writer of navigationOrigin. The companion's playNavigationOrigin supplies
     * the value that play records.
     */
    fun setNavigationOrigin(origin: String) {
        navigationOrigin = origin
    }

    fun initPowerspinLobby(navigationItems: List<BottomNavItem>) {
        _bottomNavItems.value = navigationItems

        // Runs on every call, even when creation is skipped, so the bet list is filled again when
        // the screen is recreated.
        launch { initLatestBets() }

        // The one-time loading below is skipped once the saved state marks the lobby as created.
        if (isAlreadyCreated == true) return

        launchWithProgress {
            saveOpenBetsAndLoad()
        }
    }

    /**
     * The steps run in order. Vouchers load only when isUserInStore returns exactly true, so both
     * false and null skip them. getWinners collects a flow, so handleMissingBets and the created
     * flag run only after that flow completes.
     */
    private suspend fun saveOpenBetsAndLoad() {
        getAndSaveOpenBetsUseCase(OpapGame.POWERSPIN)
        if (playerInfoBroadcast.isUserInStore() == true) {
            getLoyaltyVouchersUseCase.getLoyaltyVouchers(OpapGame.POWERSPIN)
            getCommonsVouchersByGameUseCase(GameCategory2.NUMBERGAMES, arrayOf("ACTIVE"))
        }
        getWinners()
        handleMissingBets()
        isAlreadyCreated = true
    }

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch { logEventUseCase.logCase(analyticCase) }
    }

    /**
     * Each call builds a new Timer, because one cancelled by stopCarousel cannot be scheduled
     * again. The task first runs after 5000 ms and then every 5000 ms on a non-daemon thread.
     */
    fun startCarousel() {
        timer = Timer("carousel_timer", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                // Moves the winners carousel to the next item, wrapping back to the first one.
                override fun run() {
                    if (mappedWinners.isNotEmpty()) {
                        val itemsSize = mappedWinners.size
                        val nextPosition = carouselIndex + 1
                        // Worked example with 3 winners: index 0 goes to 1, then 1 goes to 2; from
                        // 2, nextPosition 3 is outside 0..<3, so the index wraps to 0.
                        carouselIndex = if (nextPosition in 0..< itemsSize) carouselIndex + 1 else 0
                        // Uses postValue because run executes on the Timer's thread, where
                        // setValue may not be called.
                        _snackbarRes.postValue(carouselIndex)
                    }
                }
            }, 5000, 5000)
        }
    }

    /**
     * Cancels the timer and purges it, but leaves the reference in place. carouselIndex is kept,
     * so a restarted carousel continues from the same position.
     */
    fun stopCarousel() {
        timer?.cancel()
        timer?.purge()
    }

    fun onRefreshBetsClicked() {
        launchWithProgress { updateLocalBetsUseCase.invoke(game = OpapGame.POWERSPIN) }
    }

    /**
     * Rebuilds the place-bet dialog from the stored replay result and selected bet. It posts the
     * request 300 ms after the call and reuses the replay title for the second action.
     */
    fun openReplayBet() {
        launch {
            delay(300L)
            _betSlipRequest.value = placeBetDialogRouter.createPlaceBetDialog(
                placeRequestKey = lastReplayResult,
                cost = selectedBet?.cost?.toFloat(),
                game = OpapGame.POWERSPIN,
                secondActionPlaceTextRes = R.string.replayBetTitle,
            )
        }
    }

    fun onBetClicked(clickedBet: PowerspinMyBetUiModel) {
        emitBetDetails(clickedBet)
    }

    /**
     * The parameter shadows the selectedBet field, so showing details never changes which bet a
     * replay acts on. With a null bet, barcode and netAmount become empty strings and the other
     * values are null.
     */
    private fun emitBetDetails(selectedBet: PowerspinMyBetUiModel?) {
        val requestCode = R.id.betDetailsDestination
        val data = bundleOf(
            "requestKey" to "HISTORY_BETS_BET_BARCODE_REQUEST_KEY",
            "barcode" to (selectedBet?.barcode ?: ""),
            "taxAmount" to selectedBet?.taxAmount,
            "netAmount" to (selectedBet?.let { it.winningAmount.formatAmountWithEuro() } ?: ""),
            "grossAmount" to selectedBet?.grossAmount,
            "dateCreated" to selectedBet?.date,
            "firstDrawDate" to selectedBet?.firstParticipatingDrawDate,
            "firstDrawNumber" to selectedBet?.firstParticipatingDraw,
            "lastDrawDate" to selectedBet?.lastParticipatingDrawDate,
            "lastDrawNumber" to selectedBet?.lastParticipatingDraw
        )
        _betSlipRequest.value = requestCode to data
    }

    private suspend fun getWinners() {
        // collectLatest would cancel a still-running block when a new list arrives. Here the block
        // does not suspend, so each emission simply overwrites both the carousel copy and the
        // LiveData.
        getHighWinnersUseCase.getHighWinners(OpapGame.POWERSPIN).collectLatest { winnersList ->
            val mapped = powerspinWinnersUiMapper.mapWinners(winnersList, "dd/MM/yyyy", "dd-MM-yyyy")
            mappedWinners = mapped
            _winnersState.value = mapped
        }
    }

    /**
     * collect suspends for as long as the flow emits, so this runs in its own launch. Every
     * emission replaces the whole list.
     */
    private suspend fun initLatestBets() = getLatestBetsUseCase.getLatestBets(OpapGame.POWERSPIN).collect {
        bets = powerspinMyBetsUiMapper.mapWagers(it)
        // Null and empty mapping results both show an empty list, so observers never see a null
        // from this path.
        if (bets.isNullOrEmpty()) {
            clearBetList()
        } else {
            setBetList(bets)
        }
    }

    private suspend fun handleMissingBets() {
        // Any positive count routes to the missing-bets screen with no arguments. A count of zero
        // does nothing.
        if (getMissingBetsCountUseCase.getMissingBetsCount() > 0) {
            _betSlipRequest.value = R.id.missingBetsDestination to null
        }
    }

    /**
     * The bet is mapped before launching, so the coroutine uses the selection as it stood at the
     * time of the call even if a later replay click changes it.
     */
    fun placeBet(options: PlaceBetOptions?) {
        val localSelectedBet = selectedBet ?: return
        val powerspinBet = powerspinPlaceBetMapper.toPowerspinBet(localSelectedBet)

        launchWithProgress {
            delay(300L)
            when (placeBetUseCase.placeBet(OpapGame.POWERSPIN, powerspinBet, options)) {
                OperationResult2.SUCCESS -> {
                    // The success screen is requested first, and the balance refresh then runs in
                    // the same coroutine.
                    _betSlipRequest.value = R.id.betSuccessDestination to bundleOf(
                        "provider" to TicketProvider.ILOT_NUMERIC_PROVIDER
                    )
                    refreshUserBalanceUseCase.refreshBalance()
                }

                OperationResult2.INSUFFICIENT_BALANCE -> {
                    _messageRes.value = R.string.insufficientBalanceMessage
                }

                OperationResult2.CONTACT_OPAP -> {
                    _messageRes.value = R.string.contactSupportMessage
                }

                OperationResult2.FAILURE -> {
                    _messageRes.value = R.string.genericFailureMessage
                }

                OperationResult2.INVALID_STORE -> {
                    _messageRes.value = R.string.invalidStoreMessage
                }

                OperationResult2.RETAILER_NOT_OPERATIONAL -> {
                    _messageRes.value = R.string.retailerNotOperationalMessage
                }

                // A timeout is treated like the startup check in handleMissingBets and sends the
                // user to the missing-bets screen.
                OperationResult2.TIMEOUT -> {
                    _betSlipRequest.value = R.id.missingBetsDestination to null
                }

                OperationResult2.MAINTENANCE -> {
                    // Each dialog result below uses a title-only dialog with an empty request key
                    // and differs only in its title resource.
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.maintenanceMessage
                        )
                    )
                }

                OperationResult2.UNSUPPORTED_DEVICE -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.unsupportedDeviceMessage
                        )
                    )
                }

                OperationResult2.VOUCHER_ERROR -> {
                    _messageRes.value = R.string.voucherErrorMessage
                }

                OperationResult2.LIMIT_EXCEEDED -> {
                    _messageRes.value = R.string.limitExceededMessage
                }

                OperationResult2.NO_INTERNET -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.noInternetMessage
                        )
                    )
                }

                OperationResult2.UNAVAILABLE_DRAW_ERROR -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.unavailableDrawMessage,
                        )
                    )
                }

                OperationResult2.BLUETOOTH_PERMISSION_DENIED -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.bluetoothPermissionDeniedMessage
                        )
                    )
                }

                OperationResult2.BLUETOOTH_DISABLED -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.bluetoothDisabledMessage
                        )
                    )
                }

                OperationResult2.LOCATION_PERMISSION_DENIED -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.locationPermissionDeniedMessage
                        )
                    )
                }

                OperationResult2.LOCATION_SERVICES_DISABLED -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.locationServicesDisabledMessage
                        )
                    )
                }

                OperationResult2.NOT_INITIALIZED -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.notInitializedMessage
                        )
                    )
                }

                OperationResult2.OUT_OF_STORE -> {
                    _betSlipRequest.setValue(
                        placeBetDialogRouter.createTitleDialog(
                            requestKey = "",
                            title = R.string.outOfStoreMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * editBetRequestData receives the mapped bet at once, and the navigation to my bets follows
     * 300 ms later, so observers get the bet first.
     */
    fun editBet() {
        val localSelectedBet = selectedBet ?: return
        val powerspinBet = powerspinPlaceBetMapper.toPowerspinBet(localSelectedBet)
        _editBetRequest.value = powerspinBet
        launch {
            delay(300L)
            _navDirection.value = PowerspinLobbyFragmentDirections.toMyBets()
        }
    }

    fun handleBottomNavigationItemClicked(bottomNavigationUiItem: BottomNavItem) {
        when (bottomNavigationUiItem) {
            is RouteDestination -> {
                // The bottom-bar entry sets fromBottomNav to true, unlike the other routes to my
                // bets (onMyBetsClicked, PowerspinTicketsRoute, editBet), which keep the
                // directions' default.
                _navDirection.value = PowerspinLobbyFragmentDirections.toMyBets().apply {
                    fromBottomNav = true
                }
            }

            is PowerspinTicketsRoute -> {
                // Logs the tap, then navigates 300 ms later.
                logEventAnalytics(BetHistoryTapEvent())
                launch {
                    delay(300L)
                    _navDirection.value = PowerspinLobbyFragmentDirections.toMyBets()
                }
            }

            is RouteDestination2 -> {
                // Opens the shared bets destination preset to the History category.
                _navDirection.value = PowerspinLobbyFragmentDirections.toBetHistory().apply {
                    category = PowerspinBetCategoryType.History
                }
            }

            is LoyaltyDrawWinnersRoute -> {
                _navDirection.value = PowerspinLobbyFragmentDirections.toLoyaltyDraws()
            }

            is RouteScreen -> {
                _navDirection.value = PowerspinLobbyFragmentDirections.toRetailer()
            }

            // The lobby's bottom bar holds only the items above.
            else -> {}
        }
    }

    fun onMyBetsClicked() {
        _navDirection.value = PowerspinLobbyFragmentDirections.toMyBets()
    }

    /**
     * The stored bet and result feed later calls to placeBet, editBet and openReplayBet. An
     * old-stake bet first goes to the old-stake screen under its own request key; any other bet
     * opens the place-bet dialog straight away with that bet's cost.
     */
    fun handleReplayBetClick(result: String, clickedBet: PowerspinMyBetUiModel) {
        launch {
            selectedBet = clickedBet
            lastReplayResult = result

            // logEventAnalytics starts its own coroutine, so logging does not hold up the dialog
            // request below.
            logEventAnalytics(ReplayBetPowerspinLobbyEvent(stake = selectedBet?.cost.toString()))

            when (clickedBet.isOldStake) {
                true -> {
                    _betSlipRequest.value = R.id.oldStakeDestination to bundleOf("requestKey" to "PS_LOBBY_OLD_STAKE_REQUEST_KEY")
                }

                false -> {
                    _betSlipRequest.value = placeBetDialogRouter.createPlaceBetDialog(
                        placeRequestKey = result,
                        cost = clickedBet.cost.toFloat(),
                        game = OpapGame.POWERSPIN,
                        secondActionPlaceTextRes = R.string.replayBetTitle,
                    )
                }
            }
        }
    }

    /**
     * A null list is ignored and keeps the previous value.
     */
    private fun setBetList(bets: List<PowerspinMyBetUiModel>?) {
        bets?.let { _betList.value = it }
    }

    private fun clearBetList() {
        _betList.value = emptyList()
    }

    companion object {
        /** The origin play records (setNavigationOrigin). */
        fun playNavigationOrigin(): String = "PLAY"

        /**
         * Five entries: the compact list below is the same set and order without
         * PowerspinTicketsRoute.
         */
        val fullNavItems = listOf<BottomNavItem>(
            RouteDestination(),
            LoyaltyDrawWinnersRoute(),
            PowerspinTicketsRoute(),
            RouteDestination2(),
            RouteScreen(),
        )
        val compactNavItems = listOf<BottomNavItem>(
            RouteDestination(),
            LoyaltyDrawWinnersRoute(),
            RouteDestination2(),
            RouteScreen(),
        )
    }
}
