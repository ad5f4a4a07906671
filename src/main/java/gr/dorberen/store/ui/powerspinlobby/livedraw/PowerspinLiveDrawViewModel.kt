/*
 * Runs the live-draw screen for the game, from loading the player's bets to claiming, withdrawing
 * and placing bets again. init starts analytics and two collectors that keep the latest balance.
 * getLiveDraw collects draw events: a starting draw loads and shows that draw's bets, and a ready
 * draw looks up winnings and then re-shows the bets with winners resolved. The tap handlers store
 * the tapped bet in selectedBet, which placeBet, handleClaimDepositMethod and emitBetBarcode read
 * later, so one of those handlers must run first. Results leave through one-shot events that
 * mostly pair a destination or string resource id with arguments, and through drawsLiveData for
 * the list.
 */
package gr.dorberen.store.ui.powerspinlobby.livedraw

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame.KINO
import gr.dorberen.store.domain.game.OpapGame.POWERSPIN
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BalanceBroadcast
import unnamed.BaseViewModel
import unnamed.BetSelectedEvent
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ClaimBetUseCase
import unnamed.DialogArgsFactory
import unnamed.DialogArgsFactory2
import unnamed.DialogRequestFactory
import unnamed.GameEvent
import unnamed.GetLiveDrawBetsUseCase
import unnamed.KinoLiveDrawUseCase
import unnamed.LiveDrawScreen
import unnamed.OperationResult2
import unnamed.PlaceBetUseCase
import unnamed.PowerspinLiveDraw
import unnamed.PowerspinLiveDrawUseCase
import unnamed.PowerspinMyBetUiModel
import unnamed.PowerspinMyBetsUiMapper
import unnamed.BetMapper
import unnamed.R
import unnamed.ShortyState
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResultCode2
import unnamed.SingleLiveEvent
import unnamed.UpdateLocalBetsUseCase
import unnamed.GetWagerWinningsUseCase
import unnamed.WagerWrapperContract
import unnamed.WinningBetResolver
import unnamed.convertDateFormat
import unnamed.formatAmountWithEuro

/**
 * Each of the three dialog routers serves one flow: placeBetDialogRouter builds the place-bet
 * dialogs, claimBetDialogRouter the claim dialogs and cashOutDialogRouter the withdraw dialogs,
 * and every result goes out on bundleEvent.
 */
class PowerspinLiveDrawViewModel(
    private val balanceBroadcast: BalanceBroadcast,
    private val powerspinMyBetsUiMapper: PowerspinMyBetsUiMapper,
    private val powerspinLiveDrawWinningUiMapper: WinningBetResolver,
    private val getLiveDrawBetsUseCase: GetLiveDrawBetsUseCase,
    private val powerspinLiveDrawUseCase: PowerspinLiveDrawUseCase,
    private val getWagerWinningsUseCase: GetWagerWinningsUseCase,
    private val placeBetUseCase: PlaceBetUseCase,
    private val claimBetUseCase: ClaimBetUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val cashOutUseCase: CashOutHandler,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val claimBetDialogRouter: DialogRequestFactory,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val powerspinPlaceBetMapper: BetMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Set by handlePlaceBetClick and handleBetResult. While it is null, placeBet and
     * handleClaimDepositMethod return without emitting anything, and emitBetBarcode sends empty or
     * null fields.
     */
    private var selectedBet: PowerspinMyBetUiModel? = null
    /**
     * Replaced on both draw states. showWinningBetResults does nothing while it is null.
     */
    private var currentDraw: PowerspinLiveDraw? = null
    /**
     * Latest value of the balance flow. It is used only when the user chooses to withdraw the whole
     * balance.
     */
    private var withdrawBalance: Double = 0.0
    /**
     * Holds the lastDrawId of the draw last announced with WILL_START_SHORTY.
     */
    private var drawTimestamp: Long = 0L

    /**
     * The last list published by applyBets. findSuccess reads its barcodes, so before the first
     * starting draw it asks for winnings of an empty list.
     */
    private var bets: List<PowerspinMyBetUiModel> = mutableListOf()

    /**
     * Carries a destination or dialog id with its arguments. The TIMEOUT result sends a null
     * bundle.
     */
    private val bundleEvent = SingleLiveEvent<Pair<Int, Bundle?>>()
    val bundleLiveData: LiveData<Pair<Int, Bundle?>> = bundleEvent

    /**
     * Carries string resource ids for errors that need no dialog.
     */
    private val intEvent = SingleLiveEvent<Int>()
    val intLiveData: LiveData<Int> = intEvent

    /**
     * Pairs a message resource with the selected bet's barcode, which is empty if the bet has
     * none.
     */
    private val messageEvent = SingleLiveEvent<Pair<Int, String>>()
    val messageLiveData: LiveData<Pair<Int, String>> = messageEvent

    private val booleanEvent = SingleLiveEvent<Boolean?>()
    val booleanLiveData: LiveData<Boolean?> = booleanEvent

    /**
     * The whole list is swapped for a new SnapshotStateList by applyBets and
     * showWinningBetResults. No item is changed in place after it is published.
     */
    private val drawsState =
        MutableLiveData<SnapshotStateList<PowerspinMyBetUiModel>>()
    val drawsLiveData: LiveData<SnapshotStateList<PowerspinMyBetUiModel>> = drawsState

    /**
     * The balance as withdrawArgs shows it. Empty until the balance flow emits, so a withdraw request opened before that carries an empty
     * reference.
     */
    private var withdrawReference: String = ""

    /**
     * Each call launches two more balance collectors on top of any already running.
     */
    fun init() {
        logEventAnalytics(LiveDrawScreen())
        setupBalanceBroadcast()
    }

    /**
     * Clears isSelected on every mapped bet before publishing, so no row shows as selected after a
     * reload. The same list is kept in bets for findSuccess.
     */
    private fun applyBets(betsFromDatabase: List<WagerWrapperContract>) {
        bets = powerspinMyBetsUiMapper.mapWagers(betsFromDatabase).onEach { it.isSelected = false }.toMutableList()
        drawsState.setValue(bets.toMutableStateList())
    }

    /**
     * Two collectors of the same flow keep two forms of the balance. For example, 12.5 is stored
     * raw in withdrawBalance and as a formatted text in withdrawReference. A withdraw that starts
     * before the first emission sees 0.0 and an empty string.
     */
    private fun setupBalanceBroadcast() {
        launch {
            balanceBroadcast.balance.map { it.formatAmountWithEuro() }.collect { reference ->
                withdrawReference = reference
            }
        }
        launch {
            balanceBroadcast.balance.collect { balance: Double ->
                withdrawBalance = balance
            }
        }
    }

    /**
     * Builds the barcode screen arguments from selectedBet. Text fields fall back to empty
     * strings, while tax, gross and the draw fields stay null when the bet or the value is
     * missing. The bet date is converted between the two given patterns, and a null date becomes
     * an empty string.
     */
    private fun emitBetBarcode() {
        val bet = selectedBet
        val barcode = bet?.barcode.orEmpty()
        val netAmount = bet?.winningAmount?.formatAmountWithEuro().orEmpty()
        val dateCreated = bet?.date?.convertDateFormat(
            "dd MMMM, HH:mm", "dd MMM yyyy, HH:mm"
        ).orEmpty()
        val bundle = bundleOf(
            "requestKey" to "LIVE_DRAW_BET_BARCODE_REQUEST_KEY",
            "barcode" to barcode,
            "taxAmount" to bet?.taxAmount,
            "netAmount" to netAmount,
            "grossAmount" to bet?.grossAmount,
            "dateCreated" to dateCreated,
            "firstDrawDate" to bet?.firstParticipatingDrawDate,
            "firstDrawNumber" to bet?.firstParticipatingDraw,
            "lastDrawDate" to bet?.lastParticipatingDrawDate,
            "lastDrawNumber" to bet?.lastParticipatingDraw,
        )
        bundleEvent.setValue(
            Pair(R.id.betBarcode, bundle)
        )
    }

    /**
     * The caller's request key and the bet's winning amount go unchanged to the claim dialog
     * factory.
     */
    private fun showClaimBetDialog(result: String, amount: Double) {
        launch {
            bundleEvent.setValue(claimBetDialogRouter.claimDialog(result, amount))
        }
    }

    /**
     * The amount is shown exactly as given. handleClaimBetSuccess passes it in and has already
     * turned null into empty.
     */
    private fun emitAmount(amount: String) {
        bundleEvent.setValue(
            Pair(R.id.CLAIM_AMOUNT_DIALOG, bundleOf("amount" to amount))
        )
    }

    /**
     * Called only after a successful cash-out. The amount is the one the user requested, already
     * formatted, and the barcode, retailer and timestamp come from the issued voucher.
     */
    private fun emitBarcodeClaimed(
        voucherId: String,
        formattedAmount: String,
        retailerId: String,
        timestamp: Long
    ) {
        bundleEvent.setValue(
            Pair(
                R.id.CLAIM_SUCCESS_DIALOG,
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
     * Shown when a claim hits the wallet limit.
     */
    private fun emitWalletLimitExceeded() {
        bundleEvent.setValue(
            Pair(
                R.id.WALLET_LIMIT_EXCEEDED_DIALOG,
                bundleOf("requestKey" to "KINO_LIVE_WALLET_LIMIT_EXCEEDED_REQUEST_KEY")
            )
        )
    }

    /**
     * Fetches the bets again for the current draw's lastDrawId and lets the resolver mark winners
     * against the draw. Unlike applyBets, it neither resets isSelected nor updates bets.
     */
    private suspend fun showWinningBetResults() {
        currentDraw?.let { draw ->
            drawsState.setValue(
                powerspinLiveDrawWinningUiMapper.resolveWinningBets(
                    draw, powerspinMyBetsUiMapper.mapWagers(
                        getLiveDrawBetsUseCase.invoke(POWERSPIN, drawId = draw.lastDrawId)
                    )
                ).toMutableStateList()
            )
        }
    }

    /**
     * Sends withdrawReference as it is now. If the balance flow has not emitted yet, it is empty.
     */
    private fun emitWithdrawRequest() {
        bundleEvent.setValue(
            cashOutDialogRouter.withdrawArgs(
                "LIVE_DRAW_WITHDRAW_REQUEST_KEY",
                withdrawReference,
            )
        )
    }

    /**
     * The winnings lookup and the refresh run in order in one coroutine, so the list is rebuilt
     * only after the lookup returns. Bets without a barcode are skipped.
     */
    private fun findSuccess() {
        launch {
            getWagerWinningsUseCase.getWagerWinnings(bets.mapNotNull { it.barcode })
            showWinningBetResults()
        }
    }

    /**
     * Runs in order: winnings for the claimed barcode, then a balance refresh, then the amount
     * dialog. A null text is shown as empty.
     */
    private suspend fun handleClaimBetSuccess(
        barcode: String,
        successClaimText: String?
    ) {
        getWagerWinningsUseCase.getWagerWinnings(listOf(barcode))
        refreshUserBalanceUseCase.refreshBalance()
        emitAmount(successClaimText.orEmpty())
    }

    /**
     * Fire-and-forget: the caller does not wait for logging.
     */
    private fun logEventAnalytics(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    /**
     * The bet is mapped before the coroutine starts, so a later change of selectedBet does not
     * affect this request. Without a selected bet, nothing is launched. After a 300 ms pause, each
     * result maps to one output: success opens the success screen and then refreshes the balance,
     * plain errors go to intEvent, TIMEOUT opens the missing-bets screen, and the rest open title
     * dialogs.
     */
    fun placeBet(options: PlaceBetOptions) {
        val bet = selectedBet ?: return
        val powerspinBet: PowerspinBet = powerspinPlaceBetMapper.toPowerspinBet(bet)

        launchWithProgress {
            delay(300L)
            when (placeBetUseCase.placeBet(POWERSPIN, powerspinBet, options)) {
                OperationResult2.SUCCESS -> {
                    bundleEvent.setValue(
                        Pair(
                            R.id.betSuccessDestination,
                            bundleOf("provider" to TicketProvider.ILOT_NUMERIC_PROVIDER)
                        )
                    )
                    refreshUserBalanceUseCase.refreshBalance()
                }
                OperationResult2.INSUFFICIENT_BALANCE -> intEvent.setValue(R.string.insufficientBalanceMessage)
                OperationResult2.LIMIT_EXCEEDED -> intEvent.setValue(R.string.limitExceededMessage)
                OperationResult2.VOUCHER_ERROR -> intEvent.setValue(R.string.voucherErrorMessage)
                OperationResult2.CONTACT_OPAP -> intEvent.setValue(R.string.CONTACT_OPAP)
                OperationResult2.FAILURE -> intEvent.setValue(R.string.FAILURE)
                OperationResult2.INVALID_STORE -> intEvent.setValue(R.string.INVALID_STORE)
                OperationResult2.RETAILER_NOT_OPERATIONAL -> intEvent.setValue(R.string.retailerNotOperationalMessage)
                // This destination receives no arguments.
                OperationResult2.TIMEOUT -> bundleEvent.setValue(Pair(R.id.missingBetsDestination, null))
                // The error dialogs from here on carry an empty request key.
                OperationResult2.MAINTENANCE -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.error_maintenance)
                )
                OperationResult2.UNSUPPORTED_DEVICE -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.error_unsupported_device)
                )
                OperationResult2.NO_INTERNET -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.NO_INTERNET)
                )
                OperationResult2.BLUETOOTH_PERMISSION_DENIED -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.BLUETOOTH_PERMISSION_DENIED)
                )
                OperationResult2.BLUETOOTH_DISABLED -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.BLUETOOTH_DISABLED)
                )
                OperationResult2.LOCATION_PERMISSION_DENIED -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.LOCATION_PERMISSION_DENIED)
                )
                OperationResult2.LOCATION_SERVICES_DISABLED -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.LOCATION_SERVICES_DISABLED)
                )
                OperationResult2.NOT_INITIALIZED -> bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.error_not_initialized)
                )
                OperationResult2.OUT_OF_STORE ->bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.OUT_OF_STORE)
                )
                OperationResult2.UNAVAILABLE_DRAW_ERROR ->bundleEvent.setValue(
                    placeBetDialogRouter.createTitleDialog(requestKey = "", title = R.string.unavailableDrawMessage)
                )
            }
        }
    }

    /**
     * Updates the locally stored bets for the game. It does not reload the list shown.
     */
    fun handleBetBarcodeDismissed() {
        launchWithProgress {
            updateLocalBetsUseCase.invoke(POWERSPIN)
        }
    }

    /**
     * Each call starts another collector of the draw flow. Any state other than the two handled
     * here does nothing.
     */
    fun getLiveDraw() {
        launch {
            powerspinLiveDrawUseCase.invoke(POWERSPIN.gameId, animation = true)
                .collect { event ->
                    Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d(event.state.toString())
                    when (event.state) {
                        ShortyState.WILL_START_SHORTY -> {
                            // The event data is assumed to be a PowerspinLiveDraw; any other type
                            // would throw a ClassCastException.
                            currentDraw = event.data as PowerspinLiveDraw
                            drawTimestamp = event.data.lastDrawId
                            // This call finishes before the collector takes the next event.
                            applyBets(
                                getLiveDrawBetsUseCase.invoke(POWERSPIN, drawId = event.data.lastDrawId)
                            )
                        }
                        ShortyState.READY -> {
                            currentDraw = event.data as PowerspinLiveDraw
                            // findSuccess starts its own coroutine, so the collector moves on
                            // without waiting for winnings.
                            findSuccess()
                        }
                    }
                }
        }
    }

    /**
     * The result string becomes the dialog's request key. The cost is sent as a Float, or null if
     * the bet has none.
     */
    fun handlePlaceBetClick(result: String, bet: PowerspinMyBetUiModel) {
        logEventAnalytics(GameEvent("POWERSPIN", bet.cost.toString()))
        launch {
            selectedBet = bet
            bundleEvent.setValue(
                placeBetDialogRouter.createPlaceBetDialog(
                    placeRequestKey = result,
                    cost = selectedBet?.cost
                        ?.toFloat(),
                    game = POWERSPIN,
                )
            )
        }
    }

    /**
     * While the bet has no result yet, a message with its barcode is shown. Once it has one, the
     * claim dialog opens with its winning amount.
     */
    fun handleBetResult(result: String, bet: PowerspinMyBetUiModel) {
        logEventAnalytics(BetSelectedEvent(bet.cost.toString()))
        selectedBet = bet
        val netAmount = bet.winningAmount
        val claimCode: String = selectedBet?.barcode.orEmpty()
        if (!bet.isResultAvailable) {
            messageEvent.setValue(Pair(first = R.string.betting_still_obtaining_result, second = claimCode))
        } else {
            showClaimBetDialog(result, netAmount)
        }
    }

    /**
     * Waits 300 ms, then returns without any event if no bet is selected or the bet has no
     * barcode. On SUCCESS, the balance and amount dialog are handled first and the list is rebuilt
     * afterwards. Each other code maps to either a short message or a text dialog.
     */
    fun handleClaimDepositMethod(successClaimText: String) {
        launchWithProgress {
            delay(300L)
            val bet = selectedBet ?: return@launchWithProgress
            val claimCode = bet.barcode ?: return@launchWithProgress

            when (claimBetUseCase.claimBet(claimCode)) {
                ResultCode2.WALLET_LIMIT_EXCEEDED -> emitWalletLimitExceeded()
                ResultCode2.INVALID_STORE -> intEvent.setValue(R.string.INVALID_STORE)
                ResultCode2.CONTACT_OPAP -> intEvent.setValue(R.string.CONTACT_OPAP)
                ResultCode2.FAILURE -> intEvent.setValue(R.string.FAILURE)
                ResultCode2.MAINTENANCE -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.error_maintenance)
                )
                ResultCode2.UNSUPPORTED_DEVICE -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.error_unsupported_device)
                )
                ResultCode2.NO_INTERNET -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.NO_INTERNET)
                )
                ResultCode2.INVALID_BET -> intEvent.setValue(R.string.INVALID_BET)
                ResultCode2.BLUETOOTH_PERMISSION_DENIED -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.BLUETOOTH_PERMISSION_DENIED)
                )
                ResultCode2.BLUETOOTH_DISABLED -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.BLUETOOTH_DISABLED)
                )
                ResultCode2.LOCATION_PERMISSION_DENIED -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.LOCATION_PERMISSION_DENIED)
                )
                ResultCode2.LOCATION_SERVICES_DISABLED -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.LOCATION_SERVICES_DISABLED)
                )
                ResultCode2.NOT_INITIALIZED -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.error_not_initialized)
                )
                ResultCode2.SUCCESS -> {
                    handleClaimBetSuccess(
                        claimCode,
                        successClaimText
                    )
                    showWinningBetResults()
                }
                ResultCode2.OUT_OF_STORE -> bundleEvent.setValue(
                    claimBetDialogRouter.textDialog(textRes = R.string.OUT_OF_STORE)
                )
            }
        }
    }

    /**
     * Waits 300 ms before sending the barcode screen for selectedBet.
     */
    fun handleClaimShowBarcodeMethod() {
        launch {
            delay(300L)
            emitBetBarcode()
        }
    }

    /**
     * Waits 300 ms before opening the withdraw dialog.
     */
    fun handleClaimWithdrawMethod() {
        launch {
            delay(300L)
            emitWithdrawRequest()
        }
    }

    /**
     * The amount is fixed before the pause. For example, with a balance of 20.0, choosing
     * withdraw-all with a typed 5.0 sends 20.0, and without withdraw-all it sends 5.0. The flag
     * goes to cashOut as well.
     */
    fun handleWithdrawAmountClick(withdrawAllBalanceSelected: Boolean, withdrawAmount: Double) {
        launchWithProgress {
            val amount = if (withdrawAllBalanceSelected) withdrawBalance else withdrawAmount
            delay(300L)
            val outcome = cashOutUseCase.cashOut(withdrawAllBalanceSelected, amount)
            when (outcome.error) {
                CashOutError.SUCCESS -> {
                    // The balance is refreshed before the confirmation dialog is emitted.
                    refreshUserBalanceUseCase.refreshBalance()
                    emitBarcodeClaimed(
                        outcome.voucher.voucherId,
                        amount.formatAmountWithEuro(),
                        outcome.voucher.retailerId,
                        outcome.voucher.issueDate
                    )
                }
                CashOutError.CONTACT_OPAP -> intEvent.setValue(R.string.CONTACT_OPAP)
                // Both outcomes show the same generic failure message.
                CashOutError.NO_BALANCE, CashOutError.FAILURE -> intEvent.setValue(R.string.FAILURE)
                CashOutError.INVALID_STORE -> intEvent.setValue(R.string.INVALID_STORE)
                CashOutError.INSUFFICIENT_BALANCE -> intEvent.setValue(R.string.INSUFFICIENT_BALANCE)
                CashOutError.TRANSACTION_LIMIT_EXCEEDED -> intEvent.setValue(R.string.TRANSACTION_LIMIT_EXCEEDED)
                CashOutError.MAINTENANCE -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.error_maintenance)
                )
                CashOutError.UNSUPPORTED_DEVICE -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.error_unsupported_device)
                )
                CashOutError.NO_INTERNET -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.NO_INTERNET)
                )
                CashOutError.BLUETOOTH_PERMISSION_DENIED -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.BLUETOOTH_PERMISSION_DENIED)
                )
                CashOutError.BLUETOOTH_DISABLED -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.BLUETOOTH_DISABLED)
                )
                CashOutError.LOCATION_PERMISSION_DENIED -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.LOCATION_PERMISSION_DENIED)
                )
                CashOutError.LOCATION_SERVICES_DISABLED -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.LOCATION_SERVICES_DISABLED)
                )
                CashOutError.NOT_INITIALIZED -> bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.error_not_initialized)
                )
                CashOutError.OUT_OF_STORE ->bundleEvent.setValue(
                    cashOutDialogRouter.textArgs(title = R.string.OUT_OF_STORE)
                )
            }
        }
    }
}
