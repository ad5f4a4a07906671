/*
 * Drives a Kino live-draw screen: it collects the live draw stream, fills the number, column and
 * parity boards ball by ball, and keeps the user's bets for the current draw merged and
 * highlighted. Screen data goes out through LiveData fields, and the elapsed draw time goes out
 * through a Compose State fed by a count-up timer. One-off requests go through three event
 * streams: messageIdLive (an id plus an optional Bundle), messageEventsLive (a string resource)
 * and resultEventsLive. Call initialize before the claim or withdraw flows, because it starts the
 * balance collection those flows read. The claim, barcode and place-bet actions all work on
 * selectedBet, which is set when the user taps a bet's result or place-bet action.
 */
package gr.dorberen.store.ui.livedraw

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import gr.dorberen.store.R
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.CashOutError
import unnamed.BallSelector
import unnamed.BetAreaItem
import unnamed.BetListMerger
import unnamed.BoardsRefresher
import unnamed.CashOutHandler
import unnamed.ClaimBetClickEvent
import unnamed.ResultCode2
import unnamed.ClaimBetUseCase
import unnamed.CountUpTimer
import unnamed.DialogArgsFactory
import unnamed.DialogRequestFactory
import unnamed.GameCell
import unnamed.GetLiveDrawBetsUseCase
import unnamed.GridItemFactory
import unnamed.KinoBallItem
import unnamed.KinoBetBoardUpdater
import unnamed.KinoBetMapper
import unnamed.NotParity
import unnamed.EvenParity
import unnamed.KinoLiveDraw
import unnamed.KinoLiveDrawUseCase
import unnamed.OddParity
import unnamed.LayoutMode
import unnamed.LiveDraw
import unnamed.LiveDrawBallBackground
import unnamed.LiveDrawBallBorder
import unnamed.LiveDrawBallText
import unnamed.BetListItem
import unnamed.LiveDrawDrawnBallBackground
import unnamed.LiveDrawDrawnBallBorder
import unnamed.LiveDrawDrawnBallText
import unnamed.LiveDrawItemMapper
import unnamed.LiveDrawNumberItem
import unnamed.LiveDrawScreen
import unnamed.LiveDrawState
import unnamed.LiveDrawItem
import unnamed.LiveDrawStepUiMapper
import unnamed.SingleLiveEvent
import unnamed.TicketStatus2
import unnamed.UserBalanceBroadcast
import unnamed.ParitySelector
import unnamed.PlaceBetClickEvent
import unnamed.DialogArgsFactory2
import unnamed.PlaceBetUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.SelectionStepper
import unnamed.OperationResult2
import unnamed.UpdateLocalBetsUseCase
import unnamed.WagerWrapperContract
import unnamed.GetWagerWinningsUseCase
import unnamed.formatMillis
import unnamed.formatAmountWithEuro

/**
 * setValue is used throughout, and LiveData only allows it on the main thread, so every public
 * method and every launched block that reaches these states has to run there.
 */
class KinoLiveDrawViewModel(
    private val balanceBroadcast: UserBalanceBroadcast,
    private val boardFactory: GridItemFactory,
    private val liveDrawBetsUiMapper: BetListMerger,
    private val liveDrawStepUiMapper: LiveDrawStepUiMapper,
    private val getLiveDrawBetsUseCase: GetLiveDrawBetsUseCase,
    private val kinoLiveDrawUseCase: KinoLiveDrawUseCase,
    private val getWagerWinningsUseCase: GetWagerWinningsUseCase,
    private val clearLiveDrawBoardUseCase: BoardsRefresher,
    private val placeBetUseCase: PlaceBetUseCase,
    private val claimBetUseCase: ClaimBetUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val cashOutUseCase: CashOutHandler,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val claimBetDialogRouter: DialogRequestFactory,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val betAreaMapper: KinoBetMapper,
    private val playedSelectionsToBoardMapper: KinoBetBoardUpdater,
    private val liveDrawStepToNumberMapper: BallSelector,
    private val liveDrawStepToColumnUiMapper: SelectionStepper,
    private val liveDrawStepToParityUiMapper: ParitySelector,
    private val liveDrawAllStepsToNumberUiMapper: LiveDrawItemMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * The bet that the claim, barcode and place-bet flows act on. handleBetResult and
     * handlePlaceBetClick set it, and nothing here clears it, so a later claim or placeBet uses
     * the last tapped bet.
     */
    private var selectedBet: BetListItem? = null
    /**
     * Latest raw balance from balanceBroadcast. It stays 0.0 until initialize has started
     * collection, so "withdraw all" before then cashes out 0.0.
     */
    private var balance: Double = 0.0
    /**
     * Id of the draw now on the boards. showPendingDraw compares against it to detect a new draw,
     * and a successful claim reloads bets for it.
     */
    private var drawId: Long = 0

    /**
     * Each event pairs a destination or dialog id with its arguments; some are built here and some
     * by the dialog routers.
     */
    private val messageIdState = SingleLiveEvent<Pair<Int, Bundle?>>()
    val messageIdLive: LiveData<Pair<Int, Bundle?>> = messageIdState

    /**
     * Carries string resource ids for short messages, mostly failure results of claim, place-bet
     * and cash-out.
     */
    private val messageEventsState = SingleLiveEvent<Int>()
    val messageEventsLive: LiveData<Int> = messageEventsState

    /**
     * Only handleBetResult feeds this, with the prep label and the bet's barcode.
     */
    private val resultEventsState = SingleLiveEvent<Pair<Int, String>>()
    val resultEventsLive: LiveData<Pair<Int, String>> = resultEventsState

    private val numbersState = MutableLiveData<List<LiveDrawNumberItem>>()
    val numbersLive: LiveData<List<LiveDrawNumberItem>> = numbersState

    private val columnsState = MutableLiveData<List<GameCell>>()
    val columnsLive: LiveData<List<GameCell>> = columnsState

    private val parityState = MutableLiveData<List<KinoBallItem>>()
    val parityLive: LiveData<List<KinoBallItem>> = parityState

    private val drawTimeState = MutableLiveData<String>()
    val drawTimeLive: LiveData<String> = drawTimeState

    private val drawNumberState = MutableLiveData<String>()
    val drawNumberLive: LiveData<String> = drawNumberState

    /**
     * Holds the upper-cased month abbreviation and the two-digit day of the draw time, both
     * formatted in applyLiveDraw.
     */
    private val drawDateState = MutableLiveData<Pair<String, String>>()
    val drawDateLive: LiveData<Pair<String, String>> = drawDateState

    /**
     * Holds the label that liveDrawStepUiMapper builds for the most recently applied step.
     */
    private val selectedBetLabelState = MutableLiveData<Pair<String, String>>()
    val selectedBetLabelLive: LiveData<Pair<String, String>> = selectedBetLabelState

    private val betsState = MutableLiveData<List<BetListItem>>()
    val betsLive: LiveData<List<BetListItem>> = betsState

    private val actionButtonsState = MutableLiveData<Boolean>()
    val actionButtonsLive: LiveData<Boolean> = actionButtonsState

    /**
     * Stays null until the timer first ticks. After that, each tick replaces it with a new
     * LiveDrawState carrying the elapsed milliseconds.
     */
    private val mutableDrawFlow: MutableState<LiveDrawState?> = mutableStateOf(null)
    val drawFlow: State<LiveDrawState?> = mutableDrawFlow

    private val loadingState = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loadingState

    /**
     * Number board built from the NORMAL layout cells, each starting undrawn with the fixed ball
     * colours. It is a var because showResultedDraw replaces it with the mapper's result; the
     * pending-draw mappers and the board refresher change its items in place instead.
     */
    private var numberItems: List<LiveDrawNumberItem> =
        boardFactory.itemsForType(LayoutMode.NORMAL).map { cell ->
            LiveDrawNumberItem(
                cell.number,
                cell.displayValue,
                cell.displayValueRes,
                mutableStateOf(false),
                false,
                backgroundColor = LiveDrawBallBackground,
                borderColor = LiveDrawBallBorder,
                textColor = LiveDrawBallText,
                drawnBackgroundColor = LiveDrawDrawnBallBackground,
                drawnBorderColor = LiveDrawDrawnBallBorder,
                drawnTextColor = LiveDrawDrawnBallText,
                isEnabled = true,
            )
        }

    /**
     * Three fixed parity items. The parity selector, the board refresher and the bet board updater
     * change them in place; the list itself is never replaced.
     */
    private val parityItems: List<KinoBallItem> = listOf(
        EvenParity(),
        OddParity(),
        NotParity()
    )

    /**
     * Column board built once, on first access. The same instance is handed to every board mapper,
     * so changes to it are made in place and then republished.
     */
    @get:Synchronized
    private val columns: List<GameCell> by lazy { boardFactory.itemsForType(LayoutMode.COLUMNS) }

    /**
     * Created on first use. From then on, ticks keep writing to mutableDrawFlow until stop is
     * called from stopTimer or onCleared.
     */
    private val countUpTimer: CountUpTimer by lazy {
        object : CountUpTimer() {
            override fun onTick(elapsedMillis: Long) {
                mutableDrawFlow.value = LiveDrawState(elapsedMillis)
            }
        }
    }

    /**
     * Current merged bet list. updateBets replaces it, while resetBetHighlights and
     * toggleBetSelection flip flags on its items and then republish it.
     */
    private var bets: List<BetListItem> = mutableListOf()
    /**
     * Euro-formatted balance passed to the withdraw dialog. It stays empty until the first balance
     * arrives.
     */
    private var formattedBalance = ""
    /**
     * Steps already applied to the boards for the current draw. Membership uses LiveDrawItem
     * equality, and clearBetSelections empties the list when a new draw starts.
     */
    private val processedSteps = mutableListOf<LiveDrawItem>()

    /**
     * Reading countUpTimer here creates the timer if it was never started, and then stops it.
     */
    fun stopTimer() {
        countUpTimer.stop()
    }

    /**
     * Order: log the screen event, start balance collection, then publish the three boards so
     * cells exist before any draw arrives. Calling it again starts another pair of balance
     * collectors.
     */
    fun initialize() {
        logEventAnalytics(LiveDrawScreen())
        setupBalanceBroadcast()
        numbersState.setValue(numberItems)
        columnsState.setValue(columns)
        parityState.setValue(parityItems)
    }

    /**
     * Each emission goes to applyLiveDraw. Collection lasts until the flow ends or its scope is
     * cancelled, and each call adds another collector.
     */
    fun getLiveDraw() {
        launchWithProgress {
            kinoLiveDrawUseCase(OpapGame.KINO.gameId, true).collect { applyLiveDraw(it.data) }
        }
    }

    /**
     * applyLiveDraw calls this on every emission; the isRunning check means only the first one
     * starts the timer.
     */
    private fun ensureCountUpTimerStarted() {
        if (!countUpTimer.isRunning) {
            Timber.tag(KinoLiveDrawViewModel::class.simpleName.toString()).d("Initializing count up timer")
            countUpTimer.start()
        }
    }

    /**
     * Clears selected and winning marks on every bet, on its number and column cells, and on its
     * parity, then republishes the list. This keeps the previous draw's highlights off the new
     * draw.
     */
    private fun resetBetHighlights() {
        for (bet in bets) {
            bet.isSelected = false
            bet.betArea?.numbers?.forEach { cell ->
                cell.isSelected = false
                cell.isWinning = false
            }
            bet.betArea?.columns?.forEach { cell ->
                cell.isWinning = false
            }
            bet.betArea?.parity?.isSelected = false
        }
        betsState.setValue(bets)
    }

    /**
     * Emptying processedSteps first means every step of the new draw is applied again from a blank
     * board.
     */
    private fun clearBetSelections() {
        processedSteps.clear()
        clearLiveDrawBoardUseCase.refreshBoards(numberItems, parityItems, columns)
        refreshBoardState()
    }

    /**
     * Republishes the same list instances. Their items are changed in place, so setting the value
     * again is what notifies observers.
     */
    private fun refreshBoardState() {
        numbersState.setValue(numberItems)
        columnsState.setValue(columns)
        parityState.setValue(parityItems)
    }

    /**
     * Refreshes the locally stored KINO bets. betsLive is not updated here.
     */
    fun handleBetBarcodeDismissed() {
        viewModelScope.launch { updateLocalBetsUseCase(OpapGame.KINO) }
    }

    /**
     * The bet becomes selectedBet before the status check. For example, an OPEN bet sends the prep
     * label with its barcode ("" if there is none); a non-open bet with winningAmount 2.5 opens
     * the claim dialog with result and 2.5.
     */
    fun handleBetResult(result: String, bet: BetListItem) {
        // With no betArea or stake the event carries the text "null".
        logEventAnalytics(ClaimBetClickEvent(bet.betArea?.stake?.displayValue.toString()))
        selectedBet = bet
        val netAmount = bet.betArea?.winningAmount
        val barcode = selectedBet?.betArea?.barcode ?: ""
        // Only a bet still open (its result not in) shows the prep label. A null betArea takes the
        // else branch, where a null netAmount shows nothing.
        if (bet.betArea?.winningStatus == TicketStatus2.OPEN) {
            resultEventsState.setValue(Pair(R.string.prep_keno_label, barcode))
        } else {
            netAmount?.let { showClaimBetDialog(result, it) }
        }
    }

    /**
     * After 300 ms it claims selectedBet's barcode, and it stops silently if there is no bet or
     * barcode. On SUCCESS it fetches winnings, refreshes the balance, shows the success dialog and
     * reloads bets for drawId. Other results become either a short message or a text dialog from
     * claimBetDialogRouter.
     */
    fun handleClaimDepositMethod(successClaimText: String?) {
        viewModelScope.launch {
            delay(300)
            val barcode = selectedBet?.betArea?.barcode ?: return@launch
            when (claimBetUseCase.claimBet(barcode)) {
                ResultCode2.SUCCESS -> {
                    handleClaimBetSuccess(barcode, successClaimText)
                    val updatedBets = getLiveDrawBetsUseCase(OpapGame.KINO, drawId)
                    updateBets(updatedBets, true)
                }
                ResultCode2.WALLET_LIMIT_EXCEEDED -> showWalletLimitExceeded()
                ResultCode2.INVALID_STORE -> messageEventsState.setValue(R.string.invalid_store_msg)
                ResultCode2.INVALID_BET -> messageEventsState.setValue(R.string.invalid_bet_msg)
                ResultCode2.CONTACT_OPAP -> messageEventsState.setValue(R.string.contact_msg)
                ResultCode2.FAILURE -> messageEventsState.setValue(R.string.unknown_msg)
                ResultCode2.MAINTENANCE -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_maintenance))
                ResultCode2.UNSUPPORTED_DEVICE -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_unsupported))
                ResultCode2.NO_INTERNET -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_offline))
                ResultCode2.BLUETOOTH_PERMISSION_DENIED -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_bt_perm_denied))
                ResultCode2.BLUETOOTH_DISABLED -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_bt_disabled))
                ResultCode2.LOCATION_PERMISSION_DENIED -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_loc_perm_denied))
                ResultCode2.LOCATION_SERVICES_DISABLED -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_loc_disabled))
                ResultCode2.NOT_INITIALIZED -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.store_not_initialized))
                ResultCode2.OUT_OF_STORE -> messageIdState.setValue(claimBetDialogRouter.textDialog(R.string.out_of_store))
            }
        }
    }

    /**
     * After 300 ms it opens the barcode dialog for selectedBet; with no bet or betArea, every
     * field is an empty string.
     */
    fun handleClaimShowBarcodeMethod() {
        launchWithProgress {
            delay(300)
            emitBetBarcodeResult(selectedBet?.betArea)
        }
    }

    /**
     * After 300 ms it opens the withdraw dialog using whatever formattedBalance was last
     * collected.
     */
    fun handleClaimWithdrawMethod() {
        launchWithProgress {
            delay(300)
            showWithdrawRequest()
        }
    }

    /**
     * selectedBet is assigned inside the launched block, so it changes only when that block runs.
     * The bet amount goes to the router as a Float, or as null when there is no amount.
     */
    fun handlePlaceBetClick(result: String, bet: BetListItem) {
        logEventAnalytics(PlaceBetClickEvent("KINO", bet.betArea?.stake?.displayValue.toString()))
        launchWithProgress {
            selectedBet = bet
            messageIdState.setValue(
                placeBetDialogRouter.createPlaceBetDialog(result, selectedBet?.amount?.toFloat(), OpapGame.KINO)
            )
        }
    }

    /**
     * The amount is the collected balance when "all" is chosen, otherwise withdrawAmount. For
     * example, with balance 12.5 and "all" chosen, 12.5 is cashed out and the voucher shows it
     * formatted in euros. The voucher is read only after a successful outcome.
     */
    fun withdrawBalance(withdrawAllBalanceSelected: Boolean, withdrawAmount: Double) {
        viewModelScope.launch {
            val amount = if (withdrawAllBalanceSelected) balance else withdrawAmount
            val outcome = cashOutUseCase.cashOut(withdrawAllBalanceSelected, amount)
            // A failed cash-out shows the unknown message and skips the balance refresh.
            if (outcome.error != CashOutError.SUCCESS) {
                messageEventsState.setValue(R.string.unknown_msg)
                return@launch
            }
            refreshUserBalanceUseCase.refreshBalance()
            emitVoucherDetails(outcome.voucher.voucherId, amount.formatAmountWithEuro(), outcome.voucher.retailerId, outcome.voucher.issueDate)
        }
    }

    /**
     * At most one bet is selected at a time. Selecting a new bet clears the old one, and clicking
     * the selected bet deselects it. For example, with A selected, clicking B selects only B and
     * the boards show B; clicking B again leaves it deselected, and B is still what gets passed to
     * the board updater. With no match, null is passed.
     */
    fun toggleBetSelection(clickedBet: BetListItem) {
        var updatedBet: BetListItem? = null
        // Bets are matched by betArea id, so a clicked bet with no betArea matches the
        // first bet whose betArea or id is null.
        bets.find { it.betArea?.id == clickedBet.betArea?.id }?.let { foundBet ->
            if (!foundBet.isSelected) {
                bets.find { it.isSelected }?.isSelected = false
            }
            foundBet.isSelected = !foundBet.isSelected
            updatedBet = foundBet
        }
        playedSelectionsToBoardMapper.applyBetToBoards(updatedBet, numberItems, parityItems, columns)
        refreshBoardState()
        betsState.setValue(bets)
    }

    /**
     * Stopping the timer here ends ticks once the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    /**
     * The early return is the check that the two !! below depend on. The bet is mapped before
     * launch, so changing selectedBet during the 300 ms delay does not change what is placed. On
     * success it navigates to findSuccessFragment with the numeric ticket provider and refreshes
     * the balance; every other result shows a message or a dialog.
     */
    fun placeBet(options: PlaceBetOptions?) {
        if (selectedBet?.betArea == null) return
        val bet = betAreaMapper.toKinoBet(selectedBet!!.betArea!!)
        viewModelScope.launch {
            delay(300)
            when (placeBetUseCase.placeBet(OpapGame.KINO, bet, options)) {
                OperationResult2.SUCCESS -> {
                    messageIdState.setValue(
                        Pair(R.id.findSuccessFragment, bundleOf("provider" to TicketProvider.ILOT_NUMERIC_PROVIDER))
                    )
                    refreshUserBalanceUseCase.refreshBalance()
                }
                OperationResult2.INSUFFICIENT_BALANCE -> messageEventsState.setValue(R.string.insuff_balance_error)
                OperationResult2.LIMIT_EXCEEDED -> messageEventsState.setValue(R.string.bet_limit_exceeded_error)
                OperationResult2.VOUCHER_ERROR -> messageEventsState.setValue(R.string.voucher_error)
                OperationResult2.CONTACT_OPAP -> messageEventsState.setValue(R.string.contact_msg)
                OperationResult2.FAILURE -> messageEventsState.setValue(R.string.unknown_msg)
                OperationResult2.INVALID_STORE -> messageEventsState.setValue(R.string.invalid_store_msg)
                OperationResult2.RETAILER_NOT_OPERATIONAL -> messageEventsState.setValue(R.string.retailer_not_operational_error)
                OperationResult2.TIMEOUT -> messageIdState.setValue(Pair(R.id.timeoutDialog, null))
                OperationResult2.MAINTENANCE -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_maintenance))
                OperationResult2.UNSUPPORTED_DEVICE -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_unsupported))
                OperationResult2.NO_INTERNET -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_offline))
                OperationResult2.BLUETOOTH_PERMISSION_DENIED -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_bt_perm_denied))
                OperationResult2.BLUETOOTH_DISABLED -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_bt_disabled))
                OperationResult2.LOCATION_PERMISSION_DENIED -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_loc_perm_denied))
                OperationResult2.LOCATION_SERVICES_DISABLED -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_loc_disabled))
                OperationResult2.NOT_INITIALIZED -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.store_not_initialized))
                OperationResult2.OUT_OF_STORE -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.out_of_store))
                OperationResult2.UNAVAILABLE_DRAW_ERROR -> messageIdState.setValue(placeBetDialogRouter.createTitleDialog("", R.string.unavailable_draw_error))
            }
        }
    }

    /**
     * Replaces numberItems with the mapper's board for all steps of the draw, republishes the
     * boards, then loads winnings and bets for this draw.
     */
    private fun showResultedDraw(liveDraw: KinoLiveDraw) {
        launchWithProgress {
            drawId = liveDraw.id
            numberItems = liveDrawAllStepsToNumberUiMapper.map(liveDraw.steps, numberItems)
            refreshBoardState()
            findSuccess(liveDraw.id)
        }
    }

    /**
     * When the draw id changes, highlights and boards are cleared before any step is applied. The
     * boards are republished after each new step, so observers see every ball. For example,
     * emissions with steps [s1, s2] and then [s1, s2, s3] apply s3 only the second time.
     */
    private fun showPendingDraw(liveDraw: KinoLiveDraw) {
        launchWithProgress {
            if (drawId != liveDraw.id) {
                drawId = liveDraw.id
                resetBetHighlights()
                clearBetSelections()
            }
            // Only steps that have not been shown yet are applied to the boards
            liveDraw.steps.filterNot { it in processedSteps }.forEach { step ->
                processedSteps.add(step)
                liveDrawStepToNumberMapper.moveSelection(numberItems, step)
                liveDrawStepToColumnUiMapper.applyStep(columns, step)
                liveDrawStepToParityUiMapper.applyParity(parityItems, step)
                selectedBetLabelState.setValue(liveDrawStepUiMapper.map(step))
                refreshBoardState()
            }
        }
    }

    /**
     * Sets the header fields: the id as text, the time as "HH:mm", and the month abbreviation and
     * day upper-cased in the default locale. Both branches cast to KinoLiveDraw, so any other
     * LiveDraw type throws ClassCastException here.
     */
    private fun applyLiveDraw(liveDraw: LiveDraw) {
        ensureCountUpTimerStarted()
        drawNumberState.setValue(liveDraw.id.toString())
        drawTimeState.setValue(liveDraw.time.formatMillis("HH:mm"))
        drawDateState.setValue(
            Pair(
                liveDraw.time.formatMillis("MMM").uppercase(Locale.getDefault()),
                liveDraw.time.formatMillis("dd").uppercase(Locale.getDefault())
            )
        )
        if (liveDraw.isResulted()) {
            showResultedDraw(liveDraw as KinoLiveDraw)
        } else {
            showPendingDraw(liveDraw as KinoLiveDraw)
        }
    }

    /**
     * Opens the claim success dialog with the given amount text.
     */
    private fun emitAmountMessage(amount: String) {
        messageIdState.setValue(Pair(R.id.claimSuccessDialog, bundleOf("amount" to amount)))
    }

    /**
     * Every missing value becomes "": amounts are euro-formatted, dates use "dd MMM yyyy, HH:mm",
     * and draw numbers are plain text. The request key tells the screen which result to listen
     * for.
     */
    private fun emitBetBarcodeResult(betArea: BetAreaItem?) {
        messageIdState.setValue(
            Pair(
                R.id.betBarcodeDialog,
                bundleOf(
                    "requestKey" to "LIVE_DRAW_BET_BARCODE_REQUEST_KEY",
                    "barcode" to (betArea?.barcode ?: ""),
                    "taxAmount" to (betArea?.taxAmount?.formatAmountWithEuro() ?: ""),
                    "netAmount" to (betArea?.winningAmount?.formatAmountWithEuro() ?: ""),
                    "grossAmount" to (betArea?.grossAmount?.formatAmountWithEuro() ?: ""),
                    "dateCreated" to (betArea?.let { it.date.formatMillis("dd MMM yyyy, HH:mm") } ?: ""),
                    "firstDrawDate" to (betArea?.firstParticipatingDrawDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: ""),
                    "firstDrawNumber" to (betArea?.firstParticipatingDraw?.toString() ?: ""),
                    "lastDrawDate" to (betArea?.lastParticipatingDrawDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: ""),
                    "lastDrawNumber" to (betArea?.lastParticipatingDraw?.toString() ?: "")
                )
            )
        )
    }

    /**
     * Opens the withdraw voucher dialog with the voucher id as barcode, the formatted amount, the
     * retailer id and the raw issue timestamp.
     */
    private fun emitVoucherDetails(voucherId: String, formattedAmount: String, retailerId: String, timestamp: Long) {
        messageIdState.setValue(
            Pair(
                R.id.withdrawVoucherDialog,
                bundleOf(
                    "barcode" to voucherId,
                    "amount" to formattedAmount,
                    "retailerId" to retailerId,
                    "timestamp" to timestamp
                )
            )
        )
    }

    /**
     * Order: fetch winnings for the barcode, refresh the balance, then show the dialog, where a
     * null text becomes "".
     */
    private suspend fun handleClaimBetSuccess(barcode: String, successClaimText: String?) {
        getWagerWinningsUseCase.getWagerWinnings(listOf(barcode))
        refreshUserBalanceUseCase.refreshBalance()
        emitAmountMessage(successClaimText ?: "")
    }

    /**
     * Opens the claim dialog that claimBetDialogRouter builds from the result text and the bet's
     * winning amount.
     */
    private fun showClaimBetDialog(result: String, amount: Double) {
        launchWithProgress {
            messageIdState.setValue(claimBetDialogRouter.claimDialog(result, amount))
        }
    }

    /**
     * Passes the withdraw request key and the formatted balance, which is "" if no balance has
     * arrived yet.
     */
    private fun showWithdrawRequest() {
        messageIdState.setValue(cashOutDialogRouter.withdrawArgs("LIVE_DRAW_WITHDRAW_REQUEST_KEY", formattedBalance))
    }

    /**
     * Opens the wallet-limit dialog with its own request key; only a WALLET_LIMIT_EXCEEDED claim
     * result reaches it.
     */
    private fun showWalletLimitExceeded() {
        messageIdState.setValue(
            Pair(
                R.id.walletLimitExceededDialog,
                bundleOf("requestKey" to "KINO_LIVE_WALLET_LIMIT_EXCEEDED_REQUEST_KEY")
            )
        )
    }

    /**
     * Logging runs in a launched block, so callers do not wait for it.
     */
    private fun logEventAnalytics(event: AnalyticsEvent) {
        launchWithProgress { logEventUseCase.logCase(event) }
    }

    /**
     * Two separate collectors read the same flow: one keeps the raw balance and one keeps the euro
     * text. Each updates on its own, so the two may briefly differ.
     */
    private fun setupBalanceBroadcast() {
        launchWithProgress { balanceBroadcast.balance.collect { balance = it } }
        launchWithProgress { balanceBroadcast.balance.map { it.formatAmountWithEuro() }.collect { formattedBalance = it } }
    }

    /**
     * Fetches winnings for every current barcode, then reloads this draw's bets and merges them
     * with action buttons shown.
     */
    private fun findSuccess(drawNumber: Long) {
        launchWithProgress {
            // Bets without a betArea or barcode are left out; with none, an empty list is
            // sent.
            getWagerWinningsUseCase.getWagerWinnings(bets.mapNotNull { it.betArea?.barcode })
            val updatedBets = getLiveDrawBetsUseCase(OpapGame.KINO, drawNumber)
            updateBets(updatedBets, true)
        }
    }

    /**
     * The current list is passed along with the stored wagers so the merger can combine them, and
     * the result is kept as a mutable copy and republished.
     */
    private fun updateBets(betsFromDatabase: List<WagerWrapperContract>, showActionButtons: Boolean) {
        bets = liveDrawBetsUiMapper.mergeWagersWithLiveDraw(betsFromDatabase, bets, showActionButtons).toMutableList()
        betsState.setValue(bets)
    }

    companion object
}
