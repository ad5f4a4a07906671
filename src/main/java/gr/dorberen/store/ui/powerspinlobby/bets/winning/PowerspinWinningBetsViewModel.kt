/*
 * Backs the Powerspin winning-bets screen: it loads the bet list, lets the user pick a bet, claims
 * it and cashes out the balance. initWinningBets starts the balance collectors and, when needed,
 * loads the bets on the IO dispatcher, mapping them into winningBetsLiveData. handleClaimBetClick
 * or selectBetItem stores the picked bet in selectedItem, and the later claim, barcode and
 * withdraw handlers read that shared field, so a bet must be picked first. Outcomes go out as
 * dialog requests on resultLiveData, error string ids on titleResLiveData and a not-claimable
 * notice on withdrawResultLiveData.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.winning

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BalanceBroadcast
import unnamed.BaseViewModel
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ClaimBetTransaction
import unnamed.ClaimBetUseCase
import unnamed.ClaimWinningsTransaction
import unnamed.DialogArgsFactory
import unnamed.DialogRequestFactory
import unnamed.EmptyResult
import unnamed.GetWinningBetsUseCase
import unnamed.PowerspinMyBetUiModel
import unnamed.PowerspinMyBetsUiMapper
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResultCode2
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetsUseCase
import unnamed.GetWagerWinningsUseCase
import unnamed.WinningBetsScreen
import unnamed.formatAmountWithEuro

class PowerspinWinningBetsViewModel(
    private val balanceBroadcast: BalanceBroadcast,
    private val getWinningBetsUseCase: GetWinningBetsUseCase,
    private val claimBetUseCase: ClaimBetUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val getWagerWinningsUseCase: GetWagerWinningsUseCase,
    private val cashOutUseCase: CashOutHandler,
    private val claimBetDialogRouter: DialogRequestFactory,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val powerspinMyBetsUiMapper: PowerspinMyBetsUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Each dialog request is an R.id destination paired with its argument bundle, and every dialog
     * shares this one stream.
     */
    private val _resultLiveData = TrackedLiveData<Pair<Int, Bundle>>()
    val resultLiveData: LiveData<Pair<Int, Bundle>> = _resultLiveData

    /**
     * Carries a string resource id with the barcode it concerns; only handleClaimBetClick posts
     * here, when the bet is not claimable.
     */
    private val _withdrawResultLiveData = TrackedLiveData<Pair<Int, String>>()
    val withdrawResultLiveData: LiveData<Pair<Int, String>> = _withdrawResultLiveData

    /**
     * Receives the string id of a claim or cash-out failure that is shown as a title rather than
     * as a dialog.
     */
    private val _titleResLiveData = TrackedLiveData<Int>()
    val titleResLiveData: LiveData<Int> = _titleResLiveData

    /**
     * Stays null until the first emission of the winning-bets flow, and initWinningBets uses that
     * null to decide whether to fetch.
     */
    private val _winningBetsLiveData = TrackedLiveData<List<PowerspinMyBetUiModel>>()
    val winningBetsLiveData: LiveData<List<PowerspinMyBetUiModel>> = _winningBetsLiveData

    /**
     * refreshLocalBets sets this to true and back to false, and each emission of the winning-bets
     * flow also sets it to false.
     */
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow

    /**
     * Stored in SavedStateHandle under the given key, so the flag is kept across process
     * recreation, unlike the plain fields below.
     */
    private val saveStateDelegate = SaveStateDelegate<Boolean?>(
        savedStateHandle, "SAVE_STATE_POWERSPIN_WINNING_BETS"
    )
    /**
     * Stays null until the first load of the winning-bets flow has completed, and is then set to
     * true.
     */
    private var isAlreadyCreated by saveStateDelegate
    private var selectedBarcode: String = ""
    /**
     * Shared between the click handlers and the later claim steps; handleClaimDepositMethod and
     * handleClaimShowBarcodeMethod read it after their delay.
     */
    private var selectedItem: PowerspinMyBetUiModel? = null
    /**
     * Last value from balanceBroadcast, used as the cash-out total when the user chooses to
     * withdraw the whole balance.
     */
    private var balance: Double = 0.0
    private var balanceCollectorsStarted = false

    private fun postWalletLimitExceededEvent() {
        _resultLiveData.value = Pair(
            R.id.WALLET_LIMIT_EXCEEDED_DIALOG, bundleOf(
                "requestKey" to "WINNING_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY"
            )
        )
    }

    private fun postWithdrawRequest() {
        _resultLiveData.value = cashOutDialogRouter.withdrawArgs(
            "WINNING_BETS_WITHDRAW_REQUEST_KEY", selectedBarcode
        )
    }

    /**
     * The order is winnings fetch, then balance refresh, then the amount dialog, so the dialog
     * comes only after both calls return; a null text is sent as an empty string.
     */
    private suspend fun handleClaimBetSuccess(barcode: String, successClaimText: String?) {
        getWagerWinningsUseCase.getWagerWinnings(listOf(barcode))
        refreshUserBalanceUseCase.refreshBalance()
        postClaimAmount(successClaimText ?: "")
    }

    private fun onWalletLimitExceeded() {
        postWalletLimitExceededEvent()
    }

    private fun setupBalanceBroadcast() {
        // Guards against starting a second pair of collectors when initWinningBets runs again on
        // the same instance.
        if (balanceCollectorsStarted) return
        balanceCollectorsStarted = true
        launch {
            balanceBroadcast.balance.map { it.formatAmountWithEuro() }.collect { result ->
                selectedBarcode = result
            }
        }
        launch {
            balanceBroadcast.balance.collect { result ->
                balance = result.toDouble()
            }
        }
    }

    /**
     * With a null item, barcode and netAmount become empty strings and the remaining entries are
     * put in the bundle as null values.
     */
    private fun postBetDetails(item: PowerspinMyBetUiModel?) {
        val betDetailsBundle = bundleOf(
            "requestKey" to "WINNING_BETS_BET_BARCODE_REQUEST_KEY",
            "barcode" to (item?.barcode ?: ""),
            "taxAmount" to item?.taxAmount,
            "netAmount" to (item?.winningAmount?.formatAmountWithEuro() ?: ""),
            "grossAmount" to item?.grossAmount,
            "dateCreated" to item?.date,
            "firstDrawDate" to item?.firstParticipatingDrawDate,
            "firstDrawNumber" to item?.firstParticipatingDraw,
            "lastDrawDate" to item?.lastParticipatingDrawDate,
            "lastDrawNumber" to item?.lastParticipatingDraw,
        )

        _resultLiveData.value = Pair(R.id.BET_DETAILS_DIALOG, betDetailsBundle)
    }

    /**
     * Runs in a coroutine, so the dialog request is posted after this call returns, not during it.
     */
    private fun showClaimBetDialog(barcode: String, netAmount: Double) {
        launch {
            _resultLiveData.value = claimBetDialogRouter.claimDialog(barcode, netAmount)
        }
    }

    private fun postClaimAmount(amount: String) {
        _resultLiveData.value = Pair(
            R.id.CLAIM_AMOUNT_DIALOG, bundleOf("amount" to amount)
        )
    }

    /**
     * The barcode key carries the voucher id, and timestamp is the voucher issue date as a Long.
     */
    private fun postClaimSuccess(
        voucherId: String,
        formattedAmount: String?,
        store: String,
        timestamp: Long
    ) {
        _resultLiveData.value = Pair(
            R.id.CLAIM_SUCCESS_DIALOG, bundleOf(
                "barcode" to voucherId,
                "amount" to formattedAmount,
                "retailerId" to store,
                "timestamp" to timestamp
            )
        )
    }

    /**
     * The analytics event is logged before the claimable check, so taps on bets that cannot be
     * claimed are logged too.
     */
    fun handleClaimBetClick(result: String, item: PowerspinMyBetUiModel) {
        logEventAnalytics(ClaimWinningsTransaction(item.winningAmount.toString(), OpapGame.POWERSPIN.gameName))
        selectedItem = item
        val netAmount = item.winningAmount
        val barcode = selectedItem?.barcode ?: ""
        // A bet that cannot be claimed posts CLAIM_NOT_AVAILABLE with its barcode and never opens
        // the claim dialog; selectedItem is still updated.
        if (!item.isClaimable) {
            _withdrawResultLiveData.value = Pair(R.string.CLAIM_NOT_AVAILABLE, barcode)
            return
        }
        showClaimBetDialog(result, netAmount)
    }

    /**
     * Claims the bet stored in selectedItem; successClaimText is passed on unchanged and shown in
     * the amount dialog only when the claim succeeds.
     */
    fun handleClaimDepositMethod(successClaimText: String?) {
        this.launchWithProgress {
            delay(300L)
            // If no bet is selected, or the selected bet has no barcode, the coroutine ends
            // without calling claimBet and posts nothing.
            val betCurrentItem = selectedItem ?: return@launchWithProgress
            val betBarcode = betCurrentItem.barcode ?: return@launchWithProgress
            val claimResult = claimBetUseCase.claimBet(betBarcode)

            // Only SUCCESS and WALLET_LIMIT_EXCEEDED have their own paths; four codes post a title
            // string id and every other code posts a text dialog built from the string of the same
            // name.
            when (claimResult) {
                ResultCode2.SUCCESS -> {
                    // Reads selectedItem again rather than betCurrentItem, so the logged amount
                    // reflects whatever is selected once claimBet has returned.
                    val claimAmount = selectedItem?.winningAmount?.toString() ?: ""
                    val gameName = OpapGame.POWERSPIN.gameName
                    logEventAnalytics(ClaimBetTransaction(claimAmount, gameName))
                    handleClaimBetSuccess(betBarcode, successClaimText)
                }

                ResultCode2.WALLET_LIMIT_EXCEEDED -> onWalletLimitExceeded()
                ResultCode2.INVALID_STORE -> _titleResLiveData.value = R.string.INVALID_STORE
                ResultCode2.INVALID_BET -> _titleResLiveData.value = R.string.INVALID_BET
                ResultCode2.CONTACT_OPAP -> _titleResLiveData.value = R.string.CONTACT_OPAP
                ResultCode2.FAILURE -> _titleResLiveData.value = R.string.FAILURE
                ResultCode2.MAINTENANCE ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.MAINTENANCE)

                ResultCode2.UNSUPPORTED_DEVICE ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.UNSUPPORTED_DEVICE)

                ResultCode2.NO_INTERNET ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.NO_INTERNET)

                ResultCode2.BLUETOOTH_PERMISSION_DENIED -> _resultLiveData.value =
                    claimBetDialogRouter.textDialog(R.string.BLUETOOTH_PERMISSION_DENIED)

                ResultCode2.BLUETOOTH_DISABLED ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.BLUETOOTH_DISABLED)

                ResultCode2.LOCATION_PERMISSION_DENIED ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.LOCATION_PERMISSION_DENIED)

                ResultCode2.LOCATION_SERVICES_DISABLED ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.LOCATION_SERVICES_DISABLED)

                ResultCode2.NOT_INITIALIZED ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.NOT_INITIALIZED)

                ResultCode2.OUT_OF_STORE ->
                    _resultLiveData.value = claimBetDialogRouter.textDialog(R.string.OUT_OF_STORE)
            }
        }
    }

    /**
     * Posts details for whatever selectedItem holds after the delay, or the empty bundle values
     * when nothing is selected.
     */
    fun handleClaimShowBarcodeMethod() {
        launch {
            delay(300L)
            postBetDetails(selectedItem)
        }
    }

    fun handleClaimWithdrawMethod() {
        launch {
            delay(300L)
            postWithdrawRequest()
        }
    }

    /**
     * Unlike handleClaimBetClick, this opens the details dialog straight away and logs no
     * analytics.
     */
    fun selectBetItem(item: PowerspinMyBetUiModel) {
        selectedItem = item
        postBetDetails(item)
    }

    /**
     * withdrawAmount is used only when withdrawAllBalanceSelected is false.
     */
    fun handleWithdrawAmountClick(withdrawAllBalanceSelected: Boolean, withdrawAmount: Double) {
        this.launchWithProgress {
            // The total is read before the delay. Example: with the flag set and balance 25.5, a
            // withdrawAmount of 10.0 is ignored and 25.5 is sent to cashOut and shown in the
            // success dialog.
            val total = if (withdrawAllBalanceSelected) balance else withdrawAmount
            delay(300L)
            val result = cashOutUseCase.cashOut(withdrawAllBalanceSelected, total)

            // On SUCCESS the balance is refreshed before the success dialog is posted, and the
            // dialog shows the requested total, not an amount read from the voucher.
            when (result.error) {
                CashOutError.SUCCESS -> {
                    refreshUserBalanceUseCase.refreshBalance()
                    postClaimSuccess(
                        result.voucher.voucherId,
                        total.formatAmountWithEuro(),
                        result.voucher.retailerId,
                        result.voucher.issueDate
                    )
                }

                CashOutError.CONTACT_OPAP -> _titleResLiveData.value = R.string.CONTACT_OPAP
                // NO_BALANCE and FAILURE share one message, so the screen cannot tell the two
                // apart.
                CashOutError.NO_BALANCE, CashOutError.FAILURE -> _titleResLiveData.value = R.string.FAILURE
                CashOutError.INVALID_STORE -> _titleResLiveData.value = R.string.INVALID_STORE
                CashOutError.TRANSACTION_LIMIT_EXCEEDED -> _titleResLiveData.value = R.string.TRANSACTION_LIMIT_EXCEEDED
                CashOutError.INSUFFICIENT_BALANCE -> _titleResLiveData.value = R.string.INSUFFICIENT_BALANCE
                CashOutError.MAINTENANCE ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.MAINTENANCE)

                CashOutError.UNSUPPORTED_DEVICE ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.UNSUPPORTED_DEVICE)

                CashOutError.NO_INTERNET ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.NO_INTERNET)

                CashOutError.BLUETOOTH_PERMISSION_DENIED ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.BLUETOOTH_PERMISSION_DENIED)

                CashOutError.BLUETOOTH_DISABLED ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.BLUETOOTH_DISABLED)

                CashOutError.LOCATION_PERMISSION_DENIED ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.LOCATION_PERMISSION_DENIED)

                CashOutError.LOCATION_SERVICES_DISABLED ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.LOCATION_SERVICES_DISABLED)

                CashOutError.NOT_INITIALIZED ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.NOT_INITIALIZED)

                CashOutError.OUT_OF_STORE ->
                    _resultLiveData.value = cashOutDialogRouter.textArgs(R.string.OUT_OF_STORE)
            }
        }
    }

    fun initWinningBets() {
        launch {
            logEventUseCase.logCase(WinningBetsScreen())
        }
        // balance and selectedBarcode are plain fields, not saved state, so they are collected
        // once for each view model instance.
        setupBalanceBroadcast()
        // The flag lives in SavedStateHandle; the list is not fetched again while this instance already
        // holds it. The analytics event above still runs on every call.
        if (isAlreadyCreated == true && _winningBetsLiveData.value != null) return
        // The list is collected on the main dispatcher, while getWinningBetsUseCase's flow runs on
        // Dispatchers.IO; each emission replaces the whole list.
        launch {
            EmptyResult.onDispatcher(
                getWinningBetsUseCase(OpapGame.POWERSPIN),
                Dispatchers.IO
            ).collect { wagers ->
                _winningBetsLiveData.value = powerspinMyBetsUiMapper.mapWagers(wagers)
                // Clears loading after every emission, including the first, so a refresh started
                // by refreshLocalBets can also be ended here.
                _loadingFlow.emit(false)
            }
            // Runs only once collect returns, which happens when the flow completes; while the
            // flow keeps emitting, the flag stays unset.
            isAlreadyCreated = true
        }
    }

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    /**
     * The loading flag is raised and cleared around updateLocalBetsUseCase; any new list arrives
     * through the flow collected in initWinningBets.
     */
    fun refreshLocalBets() {
        this.launchWithProgress {
            _loadingFlow.emit(true)
            updateLocalBetsUseCase.invoke(OpapGame.POWERSPIN)
            _loadingFlow.emit(false)
        }
    }
}
