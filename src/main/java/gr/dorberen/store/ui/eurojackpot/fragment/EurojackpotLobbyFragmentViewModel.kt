/*
 * Drives the Eurojackpot lobby screen. It keeps a draw banner with a one-second countdown and
 * turns user actions into place, save, delete, claim and cash-out use-case calls. Each result code
 * becomes an error title, a message or a destination-id-plus-Bundle request on bundleEvent. Click
 * handlers store the chosen coupon, saved-bet id or bet item in fields, and the later action
 * methods read those fields. So onSubmitCouponClicked, onReplayCouponClicked or
 * onPlaceSavedCouponClicked must run before placeBet or placeSavedBet, and onBetItemClicked must
 * run before the claim handlers. Two collectors started in init keep a formatted and a numeric
 * copy of the wallet balance for the withdraw flow.
 */
package gr.dorberen.store.ui.eurojackpot.fragment

import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BalanceBroadcast
import unnamed.BaseViewModel
import unnamed.BetHistoryState
import unnamed.BetSlip
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ClaimBetUseCase
import unnamed.DeleteSavedBetUseCase
import unnamed.DialogArgsFactory
import unnamed.DialogArgsFactory2
import unnamed.DialogRequestFactory
import unnamed.DrawStateMapper
import unnamed.EurojackpotMyBetsRepeatColumn
import unnamed.OpapGamesBetUiItem
import unnamed.GameStatisticsUseCase
import unnamed.GetLastAndActiveDrawUseCase
import unnamed.JackpotBannerState
import unnamed.EurojackpotUiState
import unnamed.LogScreenClassUseCase
import unnamed.OperationResult2
import unnamed.PlaceBetUseCase
import unnamed.PlaceSavedBetUseCase
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResultCode2
import unnamed.SaveBetUseCase
import unnamed.EurojackpotConsecutiveDrawsSelectionUiState
import unnamed.TrackedLiveData
import unnamed.GetWagerWinningsUseCase
import unnamed.delayFor
import unnamed.formatAmountWithEuro
import unnamed.formatMillis

/**
 * All navigation and dialog requests share one holder, bundleEvent, and the Int in each pair tells
 * the UI which destination to open. Errors that need only a title go to titleRes instead.
 */
class EurojackpotLobbyFragmentViewModel(
    private val balanceBroadcast: BalanceBroadcast,
    private val getLastAndActiveDrawUseCase: GetLastAndActiveDrawUseCase,
    private val eurojackpotLobbyBannerUiMapper: DrawStateMapper,
    private val saveBetUseCase: SaveBetUseCase,
    private val deleteSavedBetUseCase: DeleteSavedBetUseCase,
    private val placeBetUseCase: PlaceBetUseCase,
    private val placeSavedBetUseCase: PlaceSavedBetUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val claimBetDialogRouter: DialogRequestFactory,
    private val claimBetUseCase: ClaimBetUseCase,
    private val getWagerWinningsUseCase: GetWagerWinningsUseCase,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val cashOutUseCase: CashOutHandler,
    private val getGameStatisticsUseCase: GameStatisticsUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Holds the latest balance as euro text from the init collector and is "" until the first
     * emission. publishWithdrawResult shows it in the withdraw dialog.
     */
    private var amountText: String = ""
    /**
     * Holds the numeric balance from the second init collector and is 0.0 until the first
     * emission. handleWithdrawAmountClick uses it as the amount when "withdraw all" is chosen.
     */
    private var balance: Double = 0.0

    /**
     * Set by the submit, replay and saved-coupon click handlers and read later by placeBet,
     * placeSavedBet, saveBet and showCoupon. Nothing in this class sets it back to null, so it
     * keeps the last chosen coupon until another click replaces it.
     */
    private var selectedCoupon: EurojackpotCoupon? = null
    /**
     * Set by onBetItemClicked and read by the claim handlers and buildVoucherBundle. Its barcode
     * identifies the ticket to claim.
     */
    private var selectedItem: OpapGamesBetUiItem? = null
    /**
     * Assigned only inside the coroutine of onPlaceSavedCouponClicked, after the screen-class log
     * returns. placeSavedBet does nothing while it is null.
     */
    private var savedBetId: Int? = null
    /**
     * At most one countdown is referenced here, because startCountdownTimer cancels the old one
     * before replacing it. cancelTimer stops it but keeps the reference.
     */
    private var countdownTimer: CountDownTimer? = null

    private val mutableTitleRes = TrackedLiveData<Int>()
    val titleRes: LiveData<Int> get() = mutableTitleRes

    /**
     * Each pair is a destination id and its arguments, or a pair produced by one of the dialog
     * factories. A null Bundle means the destination takes no arguments, as with betTimeout.
     */
    private val mutableBundleEvent = TrackedLiveData<Pair<Int, Bundle?>>()
    val bundleEvent: LiveData<Pair<Int, Bundle?>> get() = mutableBundleEvent

    /**
     * Carries a message resource plus the bet's barcode. It is used only for bets that cannot be
     * claimed.
     */
    private val mutableTitleMessage = TrackedLiveData<Pair<Int, String>>()
    val titleMessage: LiveData<Pair<Int, String>> get() = mutableTitleMessage

    /**
     * The state object is never replaced here. Its inner holders (bannerState, successEvent,
     * couponEvent) are written in place, so the UI must observe those holders; collecting state
     * alone will not see the changes.
     */
    private val stateFlow = MutableStateFlow(EurojackpotUiState())
    val state: StateFlow<EurojackpotUiState> = stateFlow.asStateFlow()

    /**
     * Mutated in place like stateFlow. setFirstSelection and setSecondSelection write its two
     * selection holders.
     */
    private val timerStateFlow = MutableStateFlow(EurojackpotConsecutiveDrawsSelectionUiState())
    val timerState: StateFlow<EurojackpotConsecutiveDrawsSelectionUiState> = timerStateFlow.asStateFlow()


    /**
     * Starts three independent coroutines. The statistics call's result is discarded here. The two
     * balance collectors read the same flow, so amountText and balance follow each emission
     * separately.
     */
    init {
        launch { getGameStatisticsUseCase(OpapGame.EUROJACKPOT.gameId) }
        launch {
            balanceBroadcast.balance.map { it.formatAmountWithEuro() }.collect { text ->
                amountText = text
            }
        }
        launch {
            balanceBroadcast.balance.collect { bal ->
                balance = bal.toDouble()
            }
        }
    }

    /**
     * Fetches the current draw, maps it to a banner state and then changes only what differs, so
     * the UI keeps the banner object it already shows whenever possible.
     */
    fun refreshDrawStatus() {
        launch {
            val draw = getLastAndActiveDrawUseCase(OpapGame.EUROJACKPOT.gameId)
            // Captured before any replacement, so every check below compares the state shown
            // before this call with the freshly built one.
            val currentState = stateFlow.value.bannerState.value
            val freshState = eurojackpotLobbyBannerUiMapper.buildState(draw)

            // States are compared by class only. For example, from null or from Message to Timer,
            // the running countdown is cancelled and the new object is stored; field values inside
            // a same-class state are not compared here.
            if (currentState == null || currentState::class != freshState::class) {
                Timber.tag(EurojackpotLobbyFragmentViewModel::class.simpleName.toString())
                    .d("Current state was null or different")
                cancelTimer()
                stateFlow.value.bannerState.value = freshState
            }

            // When both are Timer, the displayed Timer object and its running countdown are kept,
            // and the remaining time from the fresh draw is not applied.
            if (currentState is JackpotBannerState.Timer && freshState is JackpotBannerState.Timer) {
                Timber.tag(EurojackpotLobbyFragmentViewModel::class.simpleName.toString())
                    .d("Timer to Timer")
                return@launch
            }

            // Message to Message keeps the displayed Message object and copies only the new
            // resource id into it. Nothing happens if the ids are equal.
            if (currentState is JackpotBannerState.Message &&
                freshState is JackpotBannerState.Message &&
                currentState.messageResId.value != freshState.messageResId.value
            ) {
                Timber.tag(EurojackpotLobbyFragmentViewModel::class.simpleName.toString())
                    .d("Updating Message")
                currentState.messageResId.value = freshState.messageResId.value
                return@launch
            }

            // This point is reached with a Timer only when the class changed or no state existed,
            // so freshState is the object just stored in bannerState, and the countdown updates
            // the banner that is on screen.
            if (freshState is JackpotBannerState.Timer) {
                Timber.tag(EurojackpotLobbyFragmentViewModel::class.simpleName.toString())
                    .d("Updating Timer")
                startCountdownTimer(freshState)
            }
        }
    }

    /**
     * Counts down timer.remainingTime in one-second ticks and writes day, hour and minute text
     * into the Timer's holders. When it finishes it asks refreshDrawStatus for the next draw.
     */
    private fun startCountdownTimer(timer: JackpotBannerState.Timer) {
        cancelTimer()
        countdownTimer = object : CountDownTimer(timer.remainingTime, 1_000L) {
            override fun onFinish() {
                // Cancelling inside onFinish stops the finished timer before refreshDrawStatus
                // decides whether a new countdown is needed.
                cancelTimer()
                refreshDrawStatus()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates. For example, 90,061,000 ms gives 90,061 s and 1,501
                // min, which shows 1 day, 1 hour and 1 minute. Seconds are not shown, and values
                // are not zero-padded.
                val secondsTotal = millisUntilFinished / 1_000
                val minutesTotal = secondsTotal / 60
                val days = minutesTotal / 60 / 24
                timer.daysLeft.value = days.toString()
                // Total hours modulo 24. In the example, 1,501 / 60 = 25 and 25 % 24 = 1.
                timer.hoursLeft.value = ((minutesTotal / 60 % 24)).toString()
                // Seconds left within the current hour divided by 60. In the example, 90,061 %
                // 86,400 % 3,600 = 61, and 61 / 60 = 1.
                timer.minutesLeft.value = ((secondsTotal % 86_400 % 3_600) / 60).toString()
            }
        }.start()
    }

    /**
     * Does nothing when no timer was ever started. The field still points at the cancelled timer
     * afterwards.
     */
    private fun cancelTimer() {
        countdownTimer?.cancel()
    }

    /**
     * Stops the countdown so it cannot tick or call refreshDrawStatus after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    /**
     * Stores the item first, so the claim handlers that run after the user's dialog choice read
     * this item. Unclaimable bets show a message with the barcode, or "" if the item has none.
     */
    fun onBetItemClicked(item: OpapGamesBetUiItem) {
        selectedItem = item
        val amount = item.winningAmount
        val barcode = item.barcode.orEmpty()

        if (item.isUnclaimedValid) {
            mutableBundleEvent.value = claimBetDialogRouter.claimDialog(
                "EUROJACKPOT_BETS_CLAIM_REQUEST_KEY",
                amount
            )
        } else {
            mutableTitleMessage.value = Pair(R.string.betNotClaimableMessage, barcode)
        }
    }

    fun onPlaceSavedCouponClicked(
        item: OpapGamesBetUiItem,
        bannerState: JackpotBannerState?
    ) {
        (item.coupon as? EurojackpotCoupon)?.let { coupon ->
            selectedCoupon = coupon
            // A Message banner disables selections in the place-bet dialog; a Timer or a null
            // banner allows them.
            val allowSelections = bannerState !is JackpotBannerState.Message

            launch {
                awaitPlaceBetDialog()
                // Set only after the screen-class log returns, just before the dialog request is
                // published.
                savedBetId = item.id
                // Reads the cost from selectedCoupon at emission time rather than from the
                // captured coupon. It falls back to 0f only if that field is null by then.
                mutableBundleEvent.value =
                    placeBetDialogRouter.createPlaceBetDialog(
                        "EUROJACKPOT_SAVED_BETS_PLACE_BET_RESULT",
                        selectedCoupon?.cost?.toFloat() ?: 0f,
                        OpapGame.EUROJACKPOT,
                        R.string.replayBetButton,
                        allowSelections
                    )
            }
        }
    }

    /**
     * Only logs the place-bet dialog's screen class and suspends until the use case returns. The
     * dialog request is published after this call.
     */
    private suspend fun awaitPlaceBetDialog() {
        logScreenClassUseCase("EurojackpotPlaceBetDialogFragment")
    }

    /**
     * The two consecutive-draws requests open the same destination and differ only in request key
     * and the selection passed in. Here the selection is empty.
     */
    fun onPlaySelectionsClicked() {
        mutableBundleEvent.value = Pair(
            R.id.consecutiveDraws,
            bundleOf(
                "requestKey" to "EUROJACKPOT_PLAY_SELECTIONS_CONSECUTIVE_DRAWS_RESULT",
                "selection" to ""
            )
        )
    }

    fun onQuickPlaySelectionsChanged(currentSelection: String) {
        mutableBundleEvent.value = Pair(
            R.id.consecutiveDraws,
            bundleOf(
                "requestKey" to "EUROJACKPOT_QUICK_PLAY_SELECTIONS_CONSECUTIVE_DRAWS_RESULT",
                "selection" to currentSelection
            )
        )
    }

    /**
     * Works like onSubmitCouponClicked but with its own result key. It also logs a repeat-column
     * analytics event after the dialog request has been published. It does not touch savedBetId.
     */
    fun onReplayCouponClicked(bet: BetSlip, bannerState: JackpotBannerState?) {
        (bet as? EurojackpotCoupon)?.let { eurojackpotCoupon ->
            selectedCoupon = eurojackpotCoupon
            val allowSelections = bannerState !is JackpotBannerState.Message

            launch {
                awaitPlaceBetDialog()
                mutableBundleEvent.value =
                    placeBetDialogRouter.createPlaceBetDialog(
                        "EUROJACKPOT_REPLAY_BET_RESULT",
                        eurojackpotCoupon.cost.toFloat(),
                        OpapGame.EUROJACKPOT,
                        R.string.replayBetButton,
                        allowSelections
                    )
                logEventUseCase.logCase(
                    EurojackpotMyBetsRepeatColumn()
                )
            }
        }
    }

    /**
     * Ignores any bet that is not an EurojackpotCoupon, so selectedCoupon is left unchanged in
     * that case.
     */
    fun onSubmitCouponClicked(bet: BetSlip, bannerState: JackpotBannerState?) {
        (bet as? EurojackpotCoupon)?.let { eurojackpotCoupon ->
            selectedCoupon = eurojackpotCoupon
            val allowSelections = bannerState !is JackpotBannerState.Message

            launch {
                awaitPlaceBetDialog()
                mutableBundleEvent.value =
                    placeBetDialogRouter.createPlaceBetDialog(
                        "EUROJACKPOT_PLACE_BET_RESULT",
                        eurojackpotCoupon.cost.toFloat(),
                        OpapGame.EUROJACKPOT,
                        R.string.placeBetButton,
                        allowSelections
                    )
            }
        }
    }

    /**
     * Does nothing if no coupon was selected. Otherwise it places the selected coupon with the
     * dialog's options and maps every result code to exactly one UI output.
     */
    fun placeBet(options: PlaceBetOptions?) {
        selectedCoupon?.let { coupon ->
            launchWithProgress {
                delayFor()
                when (placeBetUseCase.placeBet(OpapGame.EUROJACKPOT, coupon, options)) {
                    OperationResult2.SUCCESS -> {
                        // On success the UI is signalled and sent to betPlaced first, and the
                        // balance refresh runs after that.
                        stateFlow.value.successEvent.value = Unit
                        mutableBundleEvent.value = Pair(
                            R.id.betPlaced,
                            bundleOf(
                                "provider" to TicketProvider.ILOT_NUMERIC_PROVIDER
                            )
                        )
                        refreshUserBalanceUseCase.refreshBalance()
                    }

                    // Account, limit and store errors set only a title string.
                    OperationResult2.INSUFFICIENT_BALANCE -> mutableTitleRes.value = R.string.insufficientBalanceError
                    OperationResult2.LIMIT_EXCEEDED -> mutableTitleRes.value =
                        R.string.betLimitExceededError

                    OperationResult2.VOUCHER_ERROR -> mutableTitleRes.value =
                        R.string.voucherError

                    OperationResult2.CONTACT_OPAP -> mutableTitleRes.value =
                        R.string.contactSupportError

                    OperationResult2.FAILURE -> mutableTitleRes.value = R.string.genericError
                    OperationResult2.INVALID_STORE -> mutableTitleRes.value =
                        R.string.invalidStoreError

                    OperationResult2.RETAILER_NOT_OPERATIONAL -> mutableTitleRes.value =
                        R.string.retailerNotOperationalError

                    // A timeout opens its own destination with no arguments instead of a title.
                    OperationResult2.TIMEOUT -> mutableBundleEvent.value =
                        Pair(R.id.betTimeout, null)

                    // Device, connectivity and maintenance errors open a title dialog. All of them
                    // share the same result key, and only the message differs.
                    OperationResult2.MAINTENANCE -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.betMaintenanceError
                        )

                    OperationResult2.UNSUPPORTED_DEVICE -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.unsupportedDeviceError
                        )

                    OperationResult2.NO_INTERNET -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.noInternetError
                        )

                    OperationResult2.BLUETOOTH_PERMISSION_DENIED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.bluetoothPermissionDeniedError
                        )

                    OperationResult2.BLUETOOTH_DISABLED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.bluetoothDisabledError
                        )

                    OperationResult2.LOCATION_PERMISSION_DENIED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.locationPermissionDeniedError
                        )

                    OperationResult2.LOCATION_SERVICES_DISABLED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.locationServicesDisabledError
                        )

                    OperationResult2.NOT_INITIALIZED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.notInitializedError
                        )

                    OperationResult2.OUT_OF_STORE -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.betOutOfStoreError
                        )

                    OperationResult2.UNAVAILABLE_DRAW_ERROR -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.unavailableDrawError
                        )
                }
            }
        }
    }

    /**
     * Runs only when both a coupon and a saved-bet id have been set. Its result mapping matches
     * placeBet case for case, so a new result code must be added to both methods.
     */
    fun placeSavedBet(options: PlaceBetOptions?) {
        val coupon = selectedCoupon

        if (coupon != null && savedBetId != null) {
            launchWithProgress {
                delayFor()
                // savedBetId is read again here, after the delay, so the id sent is whatever the
                // field holds at that moment rather than at the null check.
                when (placeSavedBetUseCase(OpapGame.EUROJACKPOT, savedBetId!!, coupon, options)) {
                    OperationResult2.SUCCESS -> {
                        stateFlow.value.successEvent.value = Unit
                        mutableBundleEvent.value = Pair(
                            R.id.betPlaced,
                            bundleOf(
                                "provider" to TicketProvider.ILOT_NUMERIC_PROVIDER
                            )
                        )
                        refreshUserBalanceUseCase.refreshBalance()
                    }

                    OperationResult2.INSUFFICIENT_BALANCE -> mutableTitleRes.value = R.string.insufficientBalanceError
                    OperationResult2.LIMIT_EXCEEDED -> mutableTitleRes.value =
                        R.string.betLimitExceededError

                    OperationResult2.VOUCHER_ERROR -> mutableTitleRes.value =
                        R.string.voucherError

                    OperationResult2.CONTACT_OPAP -> mutableTitleRes.value =
                        R.string.contactSupportError

                    OperationResult2.FAILURE -> mutableTitleRes.value = R.string.genericError
                    OperationResult2.INVALID_STORE -> mutableTitleRes.value =
                        R.string.invalidStoreError

                    OperationResult2.RETAILER_NOT_OPERATIONAL -> mutableTitleRes.value =
                        R.string.retailerNotOperationalError

                    OperationResult2.TIMEOUT -> mutableBundleEvent.value =
                        Pair(R.id.betTimeout, null)

                    OperationResult2.MAINTENANCE -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.betMaintenanceError
                        )

                    OperationResult2.UNSUPPORTED_DEVICE -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.unsupportedDeviceError
                        )

                    OperationResult2.NO_INTERNET -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT", R.string.noInternetError
                        )

                    OperationResult2.BLUETOOTH_PERMISSION_DENIED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.bluetoothPermissionDeniedError
                        )

                    OperationResult2.BLUETOOTH_DISABLED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT", R.string.bluetoothDisabledError
                        )

                    OperationResult2.LOCATION_PERMISSION_DENIED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT", R.string.locationPermissionDeniedError
                        )

                    OperationResult2.LOCATION_SERVICES_DISABLED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT", R.string.locationServicesDisabledError
                        )

                    OperationResult2.NOT_INITIALIZED -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT", R.string.notInitializedError
                        )

                    OperationResult2.OUT_OF_STORE -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT", R.string.betOutOfStoreError
                        )

                    OperationResult2.UNAVAILABLE_DRAW_ERROR -> mutableBundleEvent.value =
                        placeBetDialogRouter.createTitleDialog(
                            "EUROJACKPOT_COLUMN_SAVE_BET_RESULT",
                            R.string.unavailableDrawError
                        )
                }
            }
        }
    }

    /**
     * The saveBetUseCase result is not inspected. Success is signalled and betSaved is opened
     * whenever the call returns without throwing, and navigation waits for delayFor.
     */
    fun saveBet() {
        selectedCoupon?.let { coupon ->
            launch {
                saveBetUseCase(coupon)
                stateFlow.value.successEvent.value = Unit

                delayFor()
                mutableBundleEvent.value = Pair(
                    R.id.betSaved,
                    bundleOf()
                )
            }
        }
    }

    /**
     * Writes into the timer state's holder in place. setSecondSelection does the same for the
     * second value.
     */
    fun setFirstSelection(selection: Int) {
        timerStateFlow.value.firstSelection.value = selection
    }

    fun setSecondSelection(selection: Int) {
        timerStateFlow.value.secondSelection.value = selection
    }

    /**
     * Skips entries without a bet. The delete result is not used, and no UI event is published
     * here.
     */
    fun deleteSavedBet(item: BetHistoryState) {
        item.bet?.let { bet ->
            launch {
                deleteSavedBetUseCase.deleteSavedBet(OpapGame.EUROJACKPOT, bet.id)
            }
        }
    }

    fun showCoupon() {
        // Publishes null when no coupon has been selected yet.
        stateFlow.value.couponEvent.value = selectedCoupon
    }

    /**
     * The method string is not sent to the claim call. It is passed through as the text shown on
     * claim success. The claim is abandoned silently if no item or barcode was selected, and that
     * check happens after delayFor.
     */
    fun handleClaimDepositMethod(method: String?) {
        launchWithProgress {
            delayFor()

            val item = selectedItem ?: return@launchWithProgress
            val barcode = item.barcode ?: return@launchWithProgress
            when (claimBetUseCase.claimBet(barcode)) {
                ResultCode2.SUCCESS -> handleClaimBetSuccess(barcode, method)
                // A wallet-limit result opens a dedicated destination with its own request key
                // instead of a text dialog.
                ResultCode2.WALLET_LIMIT_EXCEEDED -> onWalletLimitExceeded()
                ResultCode2.INVALID_STORE -> mutableTitleRes.value = R.string.invalidStoreError
                ResultCode2.INVALID_BET -> mutableTitleRes.value = R.string.invalidBetError
                ResultCode2.CONTACT_OPAP -> mutableTitleRes.value = R.string.contactSupportError
                ResultCode2.FAILURE -> mutableTitleRes.value = R.string.genericError
                ResultCode2.MAINTENANCE -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.maintenanceError)

                ResultCode2.UNSUPPORTED_DEVICE -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.unsupportedDeviceError)

                ResultCode2.NO_INTERNET -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.noInternetError)

                ResultCode2.BLUETOOTH_PERMISSION_DENIED -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.bluetoothPermissionDeniedError)

                ResultCode2.BLUETOOTH_DISABLED -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.bluetoothDisabledError)

                ResultCode2.LOCATION_PERMISSION_DENIED -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.locationPermissionDeniedError)

                ResultCode2.LOCATION_SERVICES_DISABLED -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.locationServicesDisabledError)

                ResultCode2.NOT_INITIALIZED -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.notInitializedError)

                ResultCode2.OUT_OF_STORE -> mutableBundleEvent.value =
                    claimBetDialogRouter.textDialog(R.string.outOfStoreError)
            }
        }
    }

    /**
     * Runs sequentially: it fetches the winnings for the barcode (result unused) and refreshes the
     * balance, then publishes claimSuccess. A null text becomes "".
     */
    private suspend fun handleClaimBetSuccess(
        barcode: String,
        successClaimText: String?
    ) {
        getWagerWinningsUseCase.getWagerWinnings(listOf(barcode))
        refreshUserBalanceUseCase.refreshBalance()
        publishAmount(successClaimText.orEmpty())
    }

    /**
     * Opens the claim-barcode screen for selectedItem after the delay, without calling any claim
     * use case.
     */
    fun handleClaimShowBarcodeMethod() {
        launch {
            delayFor()
            buildVoucherBundle()
        }
    }

    /**
     * Opens the withdraw dialog showing amountText as it is when the delay ends.
     */
    fun handleClaimWithdrawMethod() {
        launch {
            delayFor()
            publishWithdrawResult()
        }
    }


    /**
     * The amount is fixed before the delay. With withdraw-all selected, a cached balance of 12.5
     * and withdrawAmount 3.0, it sends 12.5. A balance update during the delay is not used.
     */
    fun handleWithdrawAmountClick(withdrawAllBalanceSelected: Boolean, withdrawAmount: Double) {
        launchWithProgress {
            val amount = if (withdrawAllBalanceSelected) balance else withdrawAmount
            delayFor()
            val result = cashOutUseCase.cashOut(withdrawAllBalanceSelected, amount)
            when (result.error) {
                CashOutError.SUCCESS -> {
                    refreshUserBalanceUseCase.refreshBalance()
                    // The voucher shows the requested amount formatted locally, not an amount from
                    // the cash-out result. The balance refresh runs before the voucher is
                    // published.
                    publishVoucherResult(
                        barcode = result.voucher.voucherId,
                        amount = amount.formatAmountWithEuro(),
                        retailerId = result.voucher.retailerId,
                        timestamp = result.voucher.issueDate
                    )
                }

                CashOutError.CONTACT_OPAP -> mutableTitleRes.value =
                    R.string.contactSupportError

                // An empty balance is shown with the generic error title.
                CashOutError.NO_BALANCE -> mutableTitleRes.value =
                    R.string.genericError

                CashOutError.INVALID_STORE -> mutableTitleRes.value =
                    R.string.invalidStoreError

                CashOutError.TRANSACTION_LIMIT_EXCEEDED -> mutableTitleRes.value =
                    R.string.transactionLimitExceededError

                CashOutError.INSUFFICIENT_BALANCE -> mutableTitleRes.value =
                    R.string.withdrawInsufficientBalanceError

                CashOutError.FAILURE -> mutableTitleRes.value = R.string.genericError
                CashOutError.MAINTENANCE -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.maintenanceError)

                CashOutError.UNSUPPORTED_DEVICE -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.unsupportedDeviceError)

                CashOutError.NO_INTERNET -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.noInternetError)

                CashOutError.BLUETOOTH_PERMISSION_DENIED -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.bluetoothPermissionDeniedError)

                CashOutError.BLUETOOTH_DISABLED -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.bluetoothDisabledError)

                CashOutError.LOCATION_PERMISSION_DENIED -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.locationPermissionDeniedError)

                CashOutError.LOCATION_SERVICES_DISABLED -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.locationServicesDisabledError)

                CashOutError.NOT_INITIALIZED -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.notInitializedError)

                CashOutError.OUT_OF_STORE -> mutableBundleEvent.value =
                    cashOutDialogRouter.textArgs(R.string.outOfStoreError)
            }
        }
    }

    /**
     * Kept separate so that a wallet-limit result from the claim goes through one named step
     * before publishing.
     */
    private fun onWalletLimitExceeded() {
        publishWalletLimitMessage()
    }

    /**
     * Builds the claim-barcode arguments from selectedItem. Every missing value, including the
     * whole item being null, becomes "". All three dates use the pattern "dd MMM yyyy, HH:mm".
     */
    private fun buildVoucherBundle() {
        val item = selectedItem
        val barcode = item?.barcode ?: ""
        val taxAmount = selectedItem?.taxAmount?.formatAmountWithEuro().orEmpty()
        val netAmount = selectedItem?.winningAmount?.formatAmountWithEuro().orEmpty()
        val grossAmount = selectedItem?.grossAmount?.formatAmountWithEuro().orEmpty()
        val dateCreated =
            selectedItem?.let { it.date.formatMillis("dd MMM yyyy, HH:mm") }.orEmpty()
        val firstDrawDate = selectedItem?.let {
            it.firstParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm")
        }.orEmpty()
        val firstDrawNumber = selectedItem?.firstParticipatingDraw?.toString().orEmpty()
        val lastDrawDate = selectedItem?.let {
            it.lastParticipatingDrawDate.formatMillis("dd MMM yyyy, HH:mm")
        }.orEmpty()
        val lastDrawNumber = selectedItem?.lastParticipatingDraw?.toString().orEmpty()
        mutableBundleEvent.value = Pair(
            R.id.claimBarcode,
            bundleOf(
                "barcode" to barcode,
                "taxAmount" to taxAmount,
                "netAmount" to netAmount,
                "grossAmount" to grossAmount,
                "dateCreated" to dateCreated,
                "firstDrawDate" to firstDrawDate,
                "firstDrawNumber" to firstDrawNumber,
                "lastDrawDate" to lastDrawDate,
                "lastDrawNumber" to lastDrawNumber,
            )
        )
    }

    /**
     * The amount is whatever text the caller passes in. In the claim flow that is the method
     * string from handleClaimDepositMethod.
     */
    private fun publishAmount(amount: String) {
        mutableBundleEvent.value = Pair(
            R.id.claimSuccess,
            bundleOf("amount" to amount)
        )
    }

    /**
     * The request key lets the wallet-limit screen's result be told apart from other dialogs.
     */
    private fun publishWalletLimitMessage() {
        mutableBundleEvent.value = Pair(
            R.id.walletLimitExceeded,
            bundleOf("requestKey" to "EUROJACKPOT_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY")
        )
    }

    /**
     * Uses the cached amountText, which is "" if no balance has been emitted yet.
     */
    private fun publishWithdrawResult() {
        mutableBundleEvent.value =
            cashOutDialogRouter.withdrawArgs(
                "EUROJACKPOT_WITHDRAW_REQUEST_KEY",
                amountText
            )
    }

    /**
     * Sends the voucher id, formatted amount, retailer id and issue time to the withdraw-voucher
     * destination. The timestamp stays a raw Long, and formatting it is left to that destination.
     */
    private fun publishVoucherResult(
        barcode: String,
        amount: String,
        retailerId: String,
        timestamp: Long
    ) {
        mutableBundleEvent.value = Pair(
            R.id.withdrawVoucher,
            bundleOf(
                "barcode" to barcode,
                "amount" to amount,
                "retailerId" to retailerId,
                "timestamp" to timestamp
            )
        )
    }

    companion object
}
