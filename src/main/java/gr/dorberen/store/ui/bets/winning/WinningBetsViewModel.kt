/*
 * Backs the winning-bets screen for the KINO game: it loads the list of winning bets, keeps the
 * latest wallet balance, and runs the claim and cash-out flows. Results reach the view through
 * four LiveData streams: a destination id paired with a Bundle for dialogs, a message resource id,
 * a message id paired with a barcode, and the mapped bet list. initWinningBets starts balance
 * tracking, so withdrawals made before it use a balance of 0.0 and an empty formatted text.
 * handleClaimBetClick or handleBetSelected sets the selected item, which the deposit and
 * show-barcode claim handlers read afterwards.
 */
package gr.dorberen.store.ui.bets.winning

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BalanceBroadcast
import unnamed.BaseViewModel
import unnamed.BetAreaItem
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ClaimBetTransaction
import unnamed.ClaimBetUseCase
import unnamed.ClaimWinningsTransaction
import unnamed.DialogArgsFactory
import unnamed.DialogRequestFactory
import unnamed.GetWagerWinningsUseCase
import unnamed.GetWinningBetsUseCase
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResourceIds
import unnamed.ResultCode2
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetsUseCase
import unnamed.WagerWrapperContract
import unnamed.WinningBetItem
import unnamed.WinningBetsMapper
import unnamed.WinningBetsScreen
import unnamed.formatAmountWithEuro
import unnamed.formatMillis

/**
 * Holds two dialog factories. claimBetDialogRouter builds claim and claim-error dialogs, and
 * cashOutDialogRouter builds withdraw and cash-out-error dialogs, so each flow posts bundles from
 * its own factory.
 */
public class WinningBetsViewModel(
    private val balanceBroadcast: BalanceBroadcast,
    private val getWinningBetsUseCase: GetWinningBetsUseCase,
    private val claimBetUseCase: ClaimBetUseCase,
    private val claimBetDialogRouter: DialogRequestFactory,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val getWagerWinningsUseCase: GetWagerWinningsUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val cashOutUseCase: CashOutHandler,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val winningBetsMapper: WinningBetsMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
): BaseViewModel() {
    /**
     * Each post is a pair of a navigation destination id and its arguments. It carries every
     * dialog this view model opens.
     */
    private val mutableBundleEvents: TrackedLiveData<Pair<Int, Bundle>> = TrackedLiveData<Pair<Int, Bundle>>()
    /**
     * Carries a bare message resource id, used for outcomes that show only a message and no
     * dialog.
     */
    private val mutableIntEvents: TrackedLiveData<Int> = TrackedLiveData<Int>()
    /**
     * Carries a message id together with a barcode. It is only posted when a clicked bet is not
     * eligible for action.
     */
    private val mutableStringEvents: TrackedLiveData<Pair<Int, String>> = TrackedLiveData<Pair<Int, String>>()
    /**
     * Holds the mapped bet list. Its value also serves as the in-memory sign that this instance
     * has already loaded the bets.
     */
    private val mutableListEvents: TrackedLiveData<List<WinningBetItem>> = TrackedLiveData<List<WinningBetItem>>()

    /**
     * Stores the load-once flag in the SavedStateHandle under a fixed key, so the flag survives
     * process recreation even though the list itself does not.
     */
    private val saveStateDelegate: SaveStateDelegate<Boolean?> = SaveStateDelegate(savedStateHandle, "SAVE_STATE_WINNING_BETS")
    /**
     * Stays null until the first bet load finishes, and is then set to true.
     */
    private var isAlreadyCreated: Boolean? by saveStateDelegate
    /**
     * Set on each claim click and on each bet selection. The deposit and show-barcode handlers
     * read it after their delay, so they use whichever item was set most recently.
     */
    private var selectedItem: WinningBetItem? = null
    /**
     * Holds the latest balance formatted as a euro amount, not a bet barcode. It stays empty until
     * the balance flow first emits, and postWithdrawRequest passes it to the withdraw dialog.
     */
    private var barcode = ""
    /**
     * Raw latest balance. It is used as the cash-out amount when the user picks withdraw-all.
     */
    private var balance = 0.0
    /**
     * Guards against starting the balance collectors twice when initWinningBets is called again on
     * the same instance.
     */
    private var balanceTrackingStarted = false

    val bundleEvents: LiveData<Pair<Int, Bundle>> = mutableBundleEvents
    val intEvents: LiveData<Int> = mutableIntEvents
    val stringEvents: LiveData<Pair<Int, String>> = mutableStringEvents
    val listEvents: LiveData<List<WinningBetItem>> = mutableListEvents

    /**
     * Starts two separate collections of the same balance flow. One keeps the formatted text and
     * one keeps the raw number, so the two fields update independently of each other.
     */
    private fun setupBalanceBroadcast() {
        if (balanceTrackingStarted) return
        balanceTrackingStarted = true
        launch {
            balanceBroadcast.balance.map { it.formatAmountWithEuro() }.collect(BarcodeCollector())
        }
        launch {
            balanceBroadcast.balance.collect(BalanceCollector())
        }
    }

    /**
     * Fetches the winnings for this barcode, then refreshes the balance, and only then opens the
     * success dialog. A null success text shows as an empty amount.
     */
    private suspend fun handleClaimBetSuccess(barcode: String, successClaimText: String?) {
        getWagerWinningsUseCase.getWagerWinnings(listOf(barcode))
        refreshUserBalanceUseCase.refreshBalance()
        postAmountRequest(successClaimText ?: "")
    }

    private fun triggerWalletLimitExceeded() {
        postWalletLimitExceeded()
    }

    /**
     * Every argument falls back to an empty string when the item or that value is null, so the
     * dialog always gets the full set of keys. All three dates use the same "dd MMM yyyy, HH:mm"
     * pattern.
     */
    private fun postBetBarcodeRequest(betAreaItem: BetAreaItem?) {
        mutableBundleEvents.value = Pair(
            R.id.betBarcodeDialog,
            bundleOf(
                Pair("requestKey", "WINNING_BETS_BET_BARCODE_REQUEST_KEY"),
                Pair("barcode", betAreaItem?.barcode ?: ""),
                Pair("taxAmount", betAreaItem?.taxAmount?.formatAmountWithEuro() ?: ""),
                Pair("netAmount", betAreaItem?.winningAmount?.formatAmountWithEuro() ?: ""),
                Pair("grossAmount", betAreaItem?.grossAmount?.formatAmountWithEuro() ?: ""),
                Pair("dateCreated", betAreaItem?.let { it.date.formatMillis("dd MMM yyyy, HH:mm") } ?: ""),
                Pair("firstDrawDate", betAreaItem?.firstParticipatingDrawDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: ""),
                Pair("firstDrawNumber", betAreaItem?.firstParticipatingDraw?.toString() ?: ""),
                Pair("lastDrawDate", betAreaItem?.lastParticipatingDrawDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: ""),
                Pair("lastDrawNumber", betAreaItem?.lastParticipatingDraw?.toString() ?: "")
            )
        )
    }

    /**
     * Posts the claim dialog bundle from inside a coroutine started with launch, so the dialog
     * does not appear within the calling frame.
     */
    private fun showClaimBetDialog(result: String, amount: Double) {
        launch {
            mutableBundleEvents.value = claimBetDialogRouter.claimDialog(result, amount)
        }
    }

    private fun postAmountRequest(amount: String) {
        mutableBundleEvents.value = Pair(
            R.id.claimSuccessDialog,
            bundleOf(Pair("amount", amount))
        )
    }

    /**
     * The timestamp goes in as a Long, unlike the other arguments, which are strings.
     */
    private fun postCashOutSuccess(voucherId: String, formattedAmount: String, retailerId: String, timestamp: Long) {
        mutableBundleEvents.value = Pair(
            R.id.cashOutSuccessDialog,
            bundleOf(
                Pair("barcode", voucherId),
                Pair("amount", formattedAmount),
                Pair("retailerId", retailerId),
                Pair("timestamp", timestamp)
            )
        )
    }

    private fun postWalletLimitExceeded() {
        mutableBundleEvents.value = Pair(
            R.id.walletLimitExceededDialog,
            bundleOf(Pair("requestKey", "WINNING_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY"))
        )
    }

    /**
     * The second argument is the euro-formatted balance text, so it is empty until the balance
     * flow has emitted.
     */
    private fun postWithdrawRequest() {
        mutableBundleEvents.value = cashOutDialogRouter.withdrawArgs("WINNING_BETS_WITHDRAW_REQUEST_KEY", barcode)
    }

    /**
     * Reloads the locally stored KINO bets after the barcode dialog closes, using
     * launchWithProgress.
     */
    public fun handleBetBarcodeDismissed() {
        launchWithProgress {
            updateLocalBetsUseCase(OpapGame.KINO)
        }
    }

    /**
     * The analytics event is logged before the eligibility check, so ineligible and amount-less
     * clicks are logged too.
     */
    public fun handleClaimBetClick(result: String, item: WinningBetItem) {
        val totalAmount = item.betAreaItem?.winningAmount?.toString() ?: ""
        val gameType = OpapGame.KINO.gameName
        logEventAnalytics(
            ClaimWinningsTransaction(totalAmount, gameType)
        )

        selectedItem = item
        val betAmount = item.betAreaItem?.winningAmount
        // Read through selectedItem, which was just set to item, so it is the clicked bet's
        // barcode, or an empty string if it has none.
        val barcode = selectedItem?.betAreaItem?.barcode ?: ""
        // Example: if isEligibleForAction returns false, the barcode message is posted and no
        // dialog opens. If betAreaItem is null, the comparison is null, not false, and betAmount
        // is also null, so nothing is posted at all.
        if (item.betAreaItem?.isEligibleForAction() == false) {
            mutableStringEvents.value = Pair(ResourceIds.betNotEligibleMessage, barcode)
        } else if (betAmount != null) {
            showClaimBetDialog(result, betAmount)
        }
    }

    /**
     * Waits 300 ms, then claims the selected bet. If nothing has a barcode, it returns without any
     * message. Each result code maps to either a plain message id or a text dialog from
     * claimBetDialogRouter.
     */
    public fun handleClaimDepositMethod(successClaimText: String?) {
        launchWithProgress {
            delay(300)
            val barcode = selectedItem?.betAreaItem?.barcode ?: return@launchWithProgress
            when (claimBetUseCase.claimBet(barcode)) {
                ResultCode2.SUCCESS -> {
                    // The amount is read from selectedItem after the claim suspends, so it
                    // reflects whatever item is selected at that moment.
                    val totalAmount = selectedItem?.betAreaItem?.winningAmount?.toString() ?: ""
                    val gameType = OpapGame.KINO.gameName
                    logEventAnalytics(
                        ClaimBetTransaction(totalAmount, gameType)
                    )
                    handleClaimBetSuccess(barcode, successClaimText)
                }

                ResultCode2.CONTACT_OPAP -> {
                    mutableIntEvents.value = ResourceIds.contactSupportMessage
                }

                ResultCode2.INVALID_BET -> {
                    mutableIntEvents.value = ResourceIds.invalidBetMessage
                }

                ResultCode2.INVALID_STORE -> {
                    mutableIntEvents.value = ResourceIds.invalidStoreMessage
                }

                // Opens the wallet-limit dialog, which carries its own request key, instead of the
                // plain text dialog used by most other failures.
                ResultCode2.WALLET_LIMIT_EXCEEDED -> {
                    triggerWalletLimitExceeded()
                }

                ResultCode2.MAINTENANCE -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.maintenanceMessage)
                }

                ResultCode2.UNSUPPORTED_DEVICE -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.unsupportedDeviceMessage)
                }

                // FAILURE shows a short message rather than the text dialog used for the device
                // and connectivity results.
                ResultCode2.FAILURE -> {
                    mutableIntEvents.value = ResourceIds.failureMessage
                }

                ResultCode2.NO_INTERNET -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.noInternetMessage)
                }

                ResultCode2.BLUETOOTH_PERMISSION_DENIED -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.bluetoothPermissionDeniedMessage)
                }

                ResultCode2.BLUETOOTH_DISABLED -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.bluetoothDisabledMessage)
                }

                ResultCode2.LOCATION_PERMISSION_DENIED -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.locationPermissionDeniedMessage)
                }

                ResultCode2.LOCATION_SERVICES_DISABLED -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.locationServicesDisabledMessage)
                }

                ResultCode2.NOT_INITIALIZED -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.notInitializedMessage)
                }

                ResultCode2.OUT_OF_STORE -> {
                    mutableBundleEvents.value = claimBetDialogRouter.textDialog(ResourceIds.outOfStoreMessage)
                }
            }
        }
    }

    /**
     * After a 300 ms delay it opens the barcode dialog for the current selection. With no
     * selection, the dialog gets every field empty.
     */
    public fun handleClaimShowBarcodeMethod() {
        launch {
            delay(300)
            postBetBarcodeRequest(selectedItem?.betAreaItem)
        }
    }

    /**
     * After a 300 ms delay it opens the withdraw dialog with the cached formatted balance.
     */
    public fun handleClaimWithdrawMethod() {
        launch {
            delay(300)
            postWithdrawRequest()
        }
    }

    /**
     * Selecting a bet opens its barcode dialog straight away, with no delay.
     */
    public fun handleBetSelected(item: WinningBetItem) {
        selectedItem = item
        postBetBarcodeRequest(item?.betAreaItem)
    }

    /**
     * Example: with a cached balance of 42.5 and withdrawAmount 10, choosing withdraw-all sends
     * 42.5 and otherwise sends 10. The amount is fixed before the 300 ms delay, so balance changes
     * during the delay are not used.
     */
    public fun handleWithdrawAmountClick(withdrawAllBalanceSelected: Boolean, withdrawAmount: Double) {
        launchWithProgress {
            val amount = if (withdrawAllBalanceSelected) balance else withdrawAmount
            delay(300)

            val result = cashOutUseCase.cashOut(withdrawAllBalanceSelected, amount)
            
            when (result.error) {
                // Refreshes the balance before the success dialog opens. The dialog's amount is
                // the requested amount, not a value read from the voucher.
                CashOutError.SUCCESS -> {
                    refreshUserBalanceUseCase.refreshBalance()
                    postCashOutSuccess(
                        voucherId = result.voucher.voucherId,
                        formattedAmount = amount.formatAmountWithEuro(),
                        retailerId = result.voucher.retailerId,
                        timestamp = result.voucher.issueDate
                    )
                }
                CashOutError.OUT_OF_STORE -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.outOfStoreMessage)
                }
                CashOutError.CONTACT_OPAP -> {
                    mutableIntEvents.value = ResourceIds.contactSupportMessage
                }
                CashOutError.INSUFFICIENT_BALANCE -> {
                    mutableIntEvents.value = ResourceIds.insufficientBalanceMessage
                }
                // NO_BALANCE shows the same generic failure message as FAILURE.
                CashOutError.NO_BALANCE -> {
                    mutableIntEvents.value = ResourceIds.failureMessage
                }
                CashOutError.INVALID_STORE -> {
                    mutableIntEvents.value = ResourceIds.invalidStoreMessage
                }
                CashOutError.TRANSACTION_LIMIT_EXCEEDED -> {
                    mutableIntEvents.value = ResourceIds.transactionLimitExceededMessage
                }
                CashOutError.MAINTENANCE -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.maintenanceMessage)
                }
                CashOutError.UNSUPPORTED_DEVICE -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.unsupportedDeviceMessage)
                }
                CashOutError.FAILURE -> {
                    mutableIntEvents.value = ResourceIds.failureMessage
                }
                CashOutError.NO_INTERNET -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.noInternetMessage)
                }
                CashOutError.BLUETOOTH_PERMISSION_DENIED -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.bluetoothPermissionDeniedMessage)
                }
                CashOutError.BLUETOOTH_DISABLED -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.bluetoothDisabledMessage)
                }
                CashOutError.LOCATION_PERMISSION_DENIED -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.locationPermissionDeniedMessage)
                }
                CashOutError.LOCATION_SERVICES_DISABLED -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.locationServicesDisabledMessage)
                }
                CashOutError.NOT_INITIALIZED -> {
                    mutableBundleEvents.value = cashOutDialogRouter.textArgs(ResourceIds.notInitializedMessage)
                }
            }
        }
    }

    /**
     * Logs the screen event on every call, and also on calls that skip the reload.
     */
    public fun initWinningBets() {
        launch {
            logEventUseCase.logCase(WinningBetsScreen())
        }
        // Runs before the load-once check. Balance and barcode tracking therefore start once per
        // view model, including after state restore.
        setupBalanceBroadcast()
        // The bets are loaded only once per saved state, unless this instance does not hold them yet
        if (isAlreadyCreated == true && mutableListEvents.value != null) return
        // Collects the bet flow with the upstream on the IO dispatcher. The flag is set only after
        // the flow finishes normally, so a flow that keeps emitting leaves it unset.
        launch {
            getWinningBetsUseCase(OpapGame.KINO)
                .flowOn(Dispatchers.IO)
                .collect(BetListCollector())
            isAlreadyCreated = true
        }
    }

    /**
     * Starts the logging in a coroutine, so it returns before the event is logged.
     */
    public fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    /**
     * Keeps the raw balance for withdraw-all requests.
     */
    private inner class BalanceCollector : FlowCollector<Double> {
        override suspend fun emit(value: Double) {
            balance = value
        }
    }

    /**
     * Keeps the formatted balance text in the field named barcode.
     */
    private inner class BarcodeCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            barcode = value
        }
    }

    /**
     * Each emission replaces the whole posted list with a freshly mapped one, so the last emission
     * wins.
     */
    private inner class BetListCollector : FlowCollector<List<WagerWrapperContract>> {
        override suspend fun emit(value: List<WagerWrapperContract>) {
            mutableListEvents.value = winningBetsMapper.map(value)
        }
    }
}
