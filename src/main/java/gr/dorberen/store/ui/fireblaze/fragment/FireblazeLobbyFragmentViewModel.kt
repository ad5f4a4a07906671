/*
 * Drives the Fireblaze lobby screen: placing, saving, replaying, claiming and cashing out wagers,
 * with each outcome posted to LiveData streams that the fragment observes. The click handlers
 * store the chosen wager, saved-bet id or claim item in mutable fields and open a dialog. The
 * later dialog-result calls (placeBet, placeSavedBet, handleClaim*, saveBet) read those fields, so
 * a click handler must run before its matching action or the action silently does nothing. Two
 * collectors started in init mirror the broadcast balance for the withdraw dialog and for
 * full-balance cash-outs. Use-case results become either a message resource id on intEvent or a
 * destination/dialog pair on bundleEvent.
 */
package gr.dorberen.store.ui.fireblaze.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.game.OpapGame
import unnamed.AnalyticCaseUseCase
import unnamed.BalanceBroadcast
import unnamed.BaseViewModel
import unnamed.BetHistoryState
import unnamed.BetSlip
import unnamed.BetsUiMapper
import unnamed.CaseEvent
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ClaimBetUseCase
import unnamed.DeleteSavedBetUseCase
import unnamed.DialogArgsFactory
import unnamed.DialogArgsFactory2
import unnamed.DialogRequestFactory
import unnamed.LogScreenClassUseCase
import unnamed.OperationResult2
import unnamed.OpapGamesBetUiItem
import unnamed.PlaceBetUseCase
import unnamed.PlaceSavedBetUseCase
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResourceIds
import unnamed.ResultCode2
import unnamed.SaveBetUseCase
import unnamed.SingleLiveEvent
import unnamed.TrackedLiveData
import unnamed.GetWagerWinningsUseCase
import unnamed.delayFor
import unnamed.formatAmountWithEuro
import unnamed.formatMillis

/**
 * The view model holds no screen state of its own beyond the private fields below. Every dialog
 * router returns a ready Pair of destination id and arguments that is posted unchanged to
 * bundleEvent.
 */
class FireblazeLobbyFragmentViewModel(
    private val balanceBroadcast: BalanceBroadcast,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val placeBetUseCase: PlaceBetUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val saveBetUseCase: SaveBetUseCase,
    private val deleteSavedBetUseCase: DeleteSavedBetUseCase,
    private val claimBetDialogRouter: DialogRequestFactory,
    private val claimBetUseCase: ClaimBetUseCase,
    private val getWagerWinningsUseCase: GetWagerWinningsUseCase,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val cashOutUseCase: CashOutHandler,
    private val placeSavedBetUseCase: PlaceSavedBetUseCase,
    private val fireblazeBetsUiMapper: BetsUiMapper,
) : BaseViewModel() {

    /**
     * The wager last chosen by onPlaceBetClicked, onPlaceSavedCouponClicked or
     * onReplayCouponClicked. While it is null, placeBet, placeSavedBet, saveBet and
     * emitSelectedWager return without effect. Nothing here clears it after a placement, so a
     * later saveBet reuses the last chosen wager.
     */
    private var wager: FireblazeWager? = null

    /**
     * Set only by onPlaceSavedCouponClicked, and placeSavedBet returns early while it is null.
     * onPlaceBetClicked does not reset it.
     */
    private var savedBetId: Int? = null
    /**
     * The item being claimed, set by both claim click handlers. handleClaimDepositMethod and
     * publishBetDetails read it later. onClaimBetClicked stores null here when the mapper yields
     * no item.
     */
    private var savedBet: OpapGamesBetUiItem? = null

    // Cached balance state
    private var balance = 0.0
    /**
     * Stays 0.0 and empty until balanceBroadcast first emits, so a withdraw dialog opened before
     * then shows an empty balance text.
     */
    private var balanceText = ""

    /**
     * Carries a destination or dialog id with its optional argument bundle, and drives all
     * navigation and dialog display.
     */
    private val _bundleEvent = TrackedLiveData<Pair<Int, Bundle?>>()
    val bundleEvent: LiveData<Pair<Int, Bundle?>> = _bundleEvent

    /**
     * Carries a ResourceIds message id for errors that are shown as a plain message rather than as
     * a dialog.
     */
    private val _intEvent = TrackedLiveData<Int>()
    val intEvent: LiveData<Int> = _intEvent

    /**
     * Pairs the unclaimable-bet message id with the bet's barcode, or with an empty string when
     * the barcode is missing.
     */
    private val _messageEvent = TrackedLiveData<Pair<Int, String>>()
    val messageEvent: LiveData<Pair<Int, String>> = _messageEvent

    /**
     * Fires after a successful placement and after a save, each time before the matching
     * navigation event on bundleEvent.
     */
    private val _unitEvent = TrackedLiveData<Unit>()
    val unitEvent: LiveData<Unit> = _unitEvent

    /**
     * Set to Unit when a claim succeeds and set back to null by clearSignal, so observers must
     * ignore null values.
     */
    private val _signal = SingleLiveEvent<Unit?>()
    val signal: LiveData<Unit?> = _signal

    /**
     * Republishes the stored wager on demand through emitSelectedWager.
     */
    private val _wagerEvent = TrackedLiveData<FireblazeWager>()
    val wagerEvent: LiveData<FireblazeWager> = _wagerEvent

    /**
     * Two independent collectors on the same flow update the text and numeric forms of the
     * balance. Their updates are not ordered against each other, so the two fields may briefly
     * disagree after an emission.
     */
    init {
        launch {
            balanceBroadcast.balance.collect {
                balanceText = it.formatAmountWithEuro()
            }
        }

        launch {
            balanceBroadcast.balance.collect {
                balance = it
            }
        }
    }

    /**
     * Reads the wager stored by a place or replay click. The delayFor pause runs before the use
     * case, and every outcome is routed through postPlaceBetResult.
     */
    fun placeBet(options: PlaceBetOptions?) {
        val wager = wager ?: return

        launchWithProgress {
            delayFor()

            val result = placeBetUseCase.placeBet(
                game = OpapGame.FIREBLAZE,
                coupon = wager,
                options = options
            )

            postPlaceBetResult(result)
        }
    }

    /**
     * Needs both a stored wager and a saved-bet id, which only onPlaceSavedCouponClicked provides
     * together. If either is missing, nothing runs.
     */
    fun placeSavedBet(options: PlaceBetOptions?) {
        val wager = wager ?: return
        val id = savedBetId ?: return

        launchWithProgress {
            delayFor()

            val result = placeSavedBetUseCase(
                game = OpapGame.FIREBLAZE,
                id = id,
                coupon = wager,
                placeBetOptions = options
            )

            postPlaceBetResult(result)
        }
    }

    /**
     * Maps each placement outcome to exactly one UI reaction. A few outcomes give a plain message
     * id, TIMEOUT and SUCCESS navigate, and device, connectivity and availability problems open a
     * titled dialog.
     */
    private suspend fun postPlaceBetResult(result: OperationResult2) {
        when (result) {
            // Order matters here: unitEvent and the success navigation are posted before the
            // suspending balance refresh, so the screen reacts even if the refresh is slow.
            OperationResult2.SUCCESS -> {
                _unitEvent.value = Unit

                _bundleEvent.value = Pair(
                    R.id.placeBetSuccess,
                    bundleOf()
                )

                refreshUserBalanceUseCase.refreshBalance()
            }

            OperationResult2.INSUFFICIENT_BALANCE -> {
                _intEvent.value = ResourceIds.insufficientBalanceError
            }

            OperationResult2.LIMIT_EXCEEDED -> {
                _intEvent.value = ResourceIds.limitExceededError
            }

            OperationResult2.VOUCHER_ERROR -> {
                _intEvent.value = ResourceIds.voucherError
            }

            OperationResult2.CONTACT_OPAP -> {
                _intEvent.value = ResourceIds.contactOpapError
            }

            OperationResult2.FAILURE -> {
                _intEvent.value = ResourceIds.genericFailureError
            }

            OperationResult2.INVALID_STORE -> {
                _intEvent.value = ResourceIds.invalidStoreError
            }

            OperationResult2.RETAILER_NOT_OPERATIONAL -> {
                _intEvent.value = ResourceIds.retailerNotOperationalError
            }

            // The timeout destination receives a null bundle, unlike the success destination,
            // which gets an empty one.
            OperationResult2.TIMEOUT -> {
                _bundleEvent.value = Pair(
                    R.id.betTimeout,
                    null
                )
            }

            // All the dialog cases below reuse REQUEST_KEY_SAVE_BET as their request key, whether
            // the bet was new, saved or replayed. The fragment therefore receives their results
            // under that single key.
            OperationResult2.MAINTENANCE -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.placeBetMaintenanceMessage
                    )
            }

            OperationResult2.UNSUPPORTED_DEVICE -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.unsupportedDeviceError
                    )
            }

            OperationResult2.NO_INTERNET -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.noInternetError
                    )
            }

            OperationResult2.BLUETOOTH_PERMISSION_DENIED -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.bluetoothPermissionDeniedError
                    )
            }

            OperationResult2.BLUETOOTH_DISABLED -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.bluetoothDisabledError
                    )
            }

            OperationResult2.LOCATION_PERMISSION_DENIED -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.locationPermissionDeniedError
                    )
            }

            OperationResult2.LOCATION_SERVICES_DISABLED -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.locationServicesDisabledError
                    )
            }

            OperationResult2.NOT_INITIALIZED -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.notInitializedError
                    )
            }

            OperationResult2.OUT_OF_STORE -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.placeBetOutOfStoreError
                    )
            }

            OperationResult2.UNAVAILABLE_DRAW_ERROR -> {
                _bundleEvent.value =
                    placeBetDialogRouter.createTitleDialog(
                        REQUEST_KEY_SAVE_BET,
                        ResourceIds.unavailableDrawError
                    )
            }
        }
    }

    /**
     * Resets the claim-success signal to null so that observers stop acting on it.
     */
    fun clearSignal() {
        _signal.value = null
    }

    /**
     * Saves the stored wager without checking any result. It then fires unitEvent, pauses with
     * delayFor, and only after that navigates to the saved-bet confirmation.
     */
    fun saveBet() {
        val wager = wager ?: return

        launch {
            saveBetUseCase(wager)

            _unitEvent.value = Unit

            delayFor()

            _bundleEvent.value = Pair(
                R.id.betSaved,
                bundleOf()
            )
        }
    }

    /**
     * Does nothing when the history item carries no bet. No event is posted after the delete
     * completes.
     */
    fun deleteSavedBet(item: BetHistoryState) {
        val bet = item.bet ?: return

        launch {
            deleteSavedBetUseCase.deleteSavedBet(OpapGame.FIREBLAZE, id = bet.id)
        }
    }

    fun emitSelectedWager() {
        wager?.let {
            _wagerEvent.value = it
        }
    }

    /**
     * savedBet is read after the delay inside the coroutine, so it reflects the latest claim
     * click. A missing barcode is sent to the claim use case as an empty serial. successClaimText
     * is passed through untouched as the amount shown on the success screen.
     */
    fun handleClaimDepositMethod(successClaimText: String?) {
        launchWithProgress {
            delayFor()

            val bet = savedBet ?: return@launchWithProgress
            val voucherSerial = bet.barcode.orEmpty()

            when (claimBetUseCase.claimBet(voucherSerial)) {
                ResultCode2.SUCCESS -> {
                    // The prize is logged as the bet's winning amount turned to text, for example
                    // 25.0 becomes "25.0".
                    logEventUseCase.logCase(
                        CaseEvent(
                            prize = bet.winningAmount.toString(),
                            game = OpapGame.FIREBLAZE.gameId
                        )
                    )

                    handleClaimBetSuccess(voucherSerial, successClaimText)

                }

                ResultCode2.WALLET_LIMIT_EXCEEDED -> {
                    handleWalletLimitExceeded()
                }

                ResultCode2.INVALID_STORE -> {
                    _intEvent.value = ResourceIds.invalidStoreError
                }

                ResultCode2.INVALID_BET -> {
                    _intEvent.value = ResourceIds.invalidBetError
                }

                ResultCode2.CONTACT_OPAP -> {
                    _intEvent.value = ResourceIds.contactOpapError
                }

                ResultCode2.FAILURE -> {
                    _intEvent.value = ResourceIds.genericFailureError
                }

                // Claim failures that need a dialog use a text dialog with no request key, unlike
                // the placement and withdraw dialogs.
                ResultCode2.MAINTENANCE -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.maintenanceMessage)
                }

                ResultCode2.UNSUPPORTED_DEVICE -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.unsupportedDeviceError)
                }

                ResultCode2.NO_INTERNET -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.noInternetError)
                }

                ResultCode2.BLUETOOTH_PERMISSION_DENIED -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.bluetoothPermissionDeniedError)
                }

                ResultCode2.BLUETOOTH_DISABLED -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.bluetoothDisabledError)
                }

                ResultCode2.LOCATION_PERMISSION_DENIED -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.locationPermissionDeniedError)
                }

                ResultCode2.LOCATION_SERVICES_DISABLED -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.locationServicesDisabledError)
                }

                ResultCode2.NOT_INITIALIZED -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.notInitializedError)
                }

                ResultCode2.OUT_OF_STORE -> {
                    _bundleEvent.value = claimBetDialogRouter.textDialog(ResourceIds.outOfStoreError)
                }
            }
        }
    }

    /**
     * Shows the details of the item stored by the last claim click, after the shared delay.
     */
    fun handleClaimShowBarcodeMethod() {
        launch {
            delayFor()

            publishBetDetails()
        }
    }

    /**
     * Opens the withdraw dialog, using whatever balance text has been collected so far.
     */
    fun handleClaimWithdrawMethod() {
        launch {
            delayFor()

            postCashOutDialog()
        }
    }

    /**
     * The amount is fixed before the delay. For example, with a cached balance of 40.0 and
     * withdrawAllBalanceSelected true, the amount is 40.0 whatever withdrawAmount holds, and a
     * balance change during the delay is not picked up.
     */
    fun handleWithdrawAmountClick(
        withdrawAllBalanceSelected: Boolean,
        withdrawAmount: Double
    ) {
        launchWithProgress {
            val amount = if (withdrawAllBalanceSelected) {
                balance
            } else {
                withdrawAmount
            }

            delayFor()

            val result = cashOutUseCase.cashOut(
                withdrawAllBalanceSelected = withdrawAllBalanceSelected,
                partialAmount = amount
            )

            when (result.error) {
                CashOutError.SUCCESS -> {
                    // The balance is refreshed before the voucher screen opens. The voucher shows
                    // the locally chosen amount, not an amount taken from the result.
                    refreshUserBalanceUseCase.refreshBalance()

                    postClaimedVoucher(
                        voucherId = result.voucher.voucherId,
                        formattedAmount = amount.formatAmountWithEuro(),
                        retailerId = result.voucher.retailerId,
                        timestamp = result.voucher.issueDate,
                    )
                }

                CashOutError.CONTACT_OPAP -> {
                    _intEvent.value = ResourceIds.contactOpapError
                }

                // An empty balance and a general failure share the same generic message.
                CashOutError.NO_BALANCE, CashOutError.FAILURE -> {
                    _intEvent.value = ResourceIds.genericFailureError
                }

                CashOutError.INVALID_STORE -> {
                    _intEvent.value = ResourceIds.invalidStoreError
                }

                CashOutError.TRANSACTION_LIMIT_EXCEEDED -> {
                    _intEvent.value = ResourceIds.transactionLimitExceededError
                }

                CashOutError.INSUFFICIENT_BALANCE -> {
                    _intEvent.value = ResourceIds.withdrawInsufficientBalanceError
                }

                CashOutError.MAINTENANCE -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.maintenanceMessage)
                }

                CashOutError.UNSUPPORTED_DEVICE -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.unsupportedDeviceError)
                }

                CashOutError.NO_INTERNET -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.noInternetError)
                }

                CashOutError.BLUETOOTH_PERMISSION_DENIED -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.bluetoothPermissionDeniedError)
                }

                CashOutError.BLUETOOTH_DISABLED -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.bluetoothDisabledError)
                }

                CashOutError.LOCATION_PERMISSION_DENIED -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.locationPermissionDeniedError)
                }

                CashOutError.LOCATION_SERVICES_DISABLED -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.locationServicesDisabledError)
                }

                CashOutError.NOT_INITIALIZED -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.notInitializedError)
                }

                CashOutError.OUT_OF_STORE -> {
                    _bundleEvent.value = cashOutDialogRouter.textArgs(ResourceIds.outOfStoreError)
                }
            }
        }
    }

    /**
     * When the mapper returns null, savedBet becomes null and the validity check fails. The user
     * then sees the unclaimable message with an empty barcode. The claim dialog gets the winning
     * amount, or 0.0 when there is no mapped item.
     */
    fun onClaimBetClicked(item: FireblazeWagerWrapper) {
        val bet = fireblazeBetsUiMapper.map(item)
        savedBet = bet
        val successClaimText = bet?.winningAmount ?: 0.0
        val barcode = bet?.barcode.orEmpty()

        if (bet?.isUnclaimedValid == true) {
            _bundleEvent.value = claimBetDialogRouter.claimDialog(
                claimRequestKey = REQUEST_KEY_CLAIM_BET,
                amount = successClaimText,
            )
        } else {
            _messageEvent.value = Pair(
                ResourceIds.unclaimableBetMessage,
                barcode
            )
        }
    }

    /**
     * Same decision as onClaimBetClicked, but for an already mapped item. The item is stored as
     * savedBet even when it turns out to be unclaimable.
     */
    fun onSavedBetClaimClicked(item: OpapGamesBetUiItem) {
        savedBet = item
        val successClaimText = item.winningAmount
        val barcode = item.barcode.orEmpty()

        if (item.isUnclaimedValid.not()) {
            _messageEvent.value = Pair(
                ResourceIds.unclaimableBetMessage,
                barcode
            )
        } else {
            _bundleEvent.value = claimBetDialogRouter.claimDialog(
                claimRequestKey = REQUEST_KEY_CLAIM_BET,
                amount = successClaimText,
            )
        }
    }

    /**
     * Coupons of any other BetSlip type are ignored. The wager is stored only after the suspending
     * screen log, so a placeBet call that runs before then still sees the previous wager.
     */
    fun onPlaceBetClicked(coupon: BetSlip) {
        val wager = coupon as? FireblazeWager ?: return

        launch {
            logPlaceBetScreen()

            this@FireblazeLobbyFragmentViewModel.wager = wager

            // A null cost is shown as 0f.
            _bundleEvent.value = placeBetDialogRouter.createPlaceBetDialog(
                placeRequestKey = REQUEST_KEY_PLACE_BET,
                cost = wager.cost?.toFloat() ?: 0f,
                game = OpapGame.FIREBLAZE,
                secondActionPlaceTextRes = ResourceIds.placeNewBetTitle
            )
        }
    }

    /**
     * Also records the saved-bet id that placeSavedBet requires. A coupon that is not a
     * FireblazeWager stops the handler before either field changes.
     */
    fun onPlaceSavedCouponClicked(item: OpapGamesBetUiItem) {
        val wager = item.coupon as? FireblazeWager ?: return

        launch {
            logPlaceBetScreen()

            this@FireblazeLobbyFragmentViewModel.wager = wager
            savedBetId = item.id

            _bundleEvent.value = placeBetDialogRouter.createPlaceBetDialog(
                placeRequestKey = REQUEST_KEY_PLACE_SAVED_BET,
                cost = wager.cost?.toFloat() ?: 0f,
                game = OpapGame.FIREBLAZE,
                secondActionPlaceTextRes = ResourceIds.placeSavedBetTitle,
            )
        }
    }

    /**
     * Unlike the other two place handlers, this one passes a null cost through unchanged and uses
     * the replay request key.
     */
    fun onReplayCouponClicked(coupon: BetSlip) {
        val wager = coupon as? FireblazeWager ?: return

        launch {
            logPlaceBetScreen()

            this@FireblazeLobbyFragmentViewModel.wager = wager

            _bundleEvent.value = placeBetDialogRouter.createPlaceBetDialog(
                placeRequestKey = REQUEST_KEY_REPLAY_BET,
                cost = wager.cost?.toFloat(),
                game = OpapGame.FIREBLAZE,
                secondActionPlaceTextRes = ResourceIds.placeSavedBetTitle,
            )
        }
    }

    /**
     * Every field falls back to an empty string when savedBet or that field is null. Dates use the
     * "dd MMM yyyy, HH:mm" pattern, and money values use the euro formatter.
     */
    private fun publishBetDetails() {
        val bet = savedBet

        _bundleEvent.value = Pair(
            R.id.betDetails,
            bundleOf(
                "barcode" to bet?.barcode.orEmpty(),

                "taxAmount" to
                    bet?.taxAmount?.formatAmountWithEuro().orEmpty(),

                "netAmount" to
                    bet?.winningAmount?.formatAmountWithEuro().orEmpty(),

                "grossAmount" to
                    bet?.grossAmount?.formatAmountWithEuro().orEmpty(),

                "dateCreated" to
                    bet?.date?.formatMillis("dd MMM yyyy, HH:mm").orEmpty(),

                "firstDrawDate" to
                    bet?.firstParticipatingDrawDate?.formatMillis("dd MMM yyyy, HH:mm").orEmpty(),

                "firstDrawNumber" to
                    bet?.firstParticipatingDraw?.toString().orEmpty(),

                "lastDrawDate" to
                    bet?.lastParticipatingDrawDate?.formatMillis("dd MMM yyyy, HH:mm").orEmpty(),

                "lastDrawNumber" to
                    bet?.lastParticipatingDraw?.toString().orEmpty(),
            )
        )
    }

    /**
     * Used only after a successful claim, where it opens the claim-success destination with the
     * amount text it is given.
     */
    private fun postWithdrawAmount(amount: String) {
        _bundleEvent.value = Pair(
            R.id.claimSuccess,
            bundleOf(
                "amount" to amount
            )
        )
    }

    /**
     * Fills the voucher screen from a successful cash-out; the timestamp is passed as the raw Long
     * issue date.
     */
    private fun postClaimedVoucher(
        voucherId: String,
        formattedAmount: String,
        retailerId: String,
        timestamp: Long
    ) {
        _bundleEvent.value = Pair(
            R.id.withdrawVoucher,
            bundleOf(
                "barcode" to voucherId,
                "amount" to formattedAmount,
                "retailerId" to retailerId,
                "timestamp" to timestamp
            )
        )
    }

    /**
     * The destination receives its own request key so that the fragment can match the result it
     * returns.
     */
    private fun postWalletLimitExceeded() {
        _bundleEvent.value = Pair(
            R.id.walletLimitExceeded,
            bundleOf(
                "requestKey" to
                    REQUEST_KEY_WALLET_LIMIT_EXCEEDED
            )
        )
    }

    private fun handleWalletLimitExceeded() {
        postWalletLimitExceeded()
    }

    /**
     * Passes the collected balance text together with the withdraw request key, which the fragment
     * must listen on.
     */
    private fun postCashOutDialog() {
        _bundleEvent.value = cashOutDialogRouter.withdrawArgs(
            cashOutRequestKey = REQUEST_KEY_WITHDRAW_DIALOG,
            formattedBalance = balanceText,
        )
    }

    /**
     * Order matters: the signal fires first, then winnings are fetched for this single barcode and
     * the balance is refreshed, and only then does the success screen open. The winnings result is
     * not used here.
     */
    private suspend fun handleClaimBetSuccess(
        barcode: String,
        successClaimText: String?
    ) {
        _signal.value = Unit

        getWagerWinningsUseCase.getWagerWinnings(listOf(barcode))
        refreshUserBalanceUseCase.refreshBalance()

        postWithdrawAmount(successClaimText.orEmpty())
    }

    /**
     * Logs the place-bet dialog screen name before any place-bet dialog is posted.
     */
    private suspend fun logPlaceBetScreen() {
        logScreenClassUseCase("FireblazePlaceBetDialogFragment")
    }

    /**
     * The fragment must register its result listeners with these exact strings.
     * REQUEST_KEY_SAVE_BET is used by the placement error dialogs, not by saveBet.
     */
    companion object {
        private const val REQUEST_KEY_SAVE_BET = "FIREBLAZE_COLUMN_SAVE_BET_RESULT"
        private const val REQUEST_KEY_WALLET_LIMIT_EXCEEDED = "FIREBLAZE_BETS_WALLET_LIMIT_EXCEEDED_REQUEST_KEY"
        private const val REQUEST_KEY_WITHDRAW_DIALOG = "FIREBLAZE_WITHDRAW_REQUEST_KEY"
        private const val REQUEST_KEY_CLAIM_BET = "FIREBLAZE_BETS_CLAIM_REQUEST_KEY"
        private const val REQUEST_KEY_PLACE_BET = "FIREBLAZE_PLACE_BET_RESULT"
        private const val REQUEST_KEY_PLACE_SAVED_BET = "FIREBLAZE_SAVED_BETS_PLACE_BET_RESULT"
        private const val REQUEST_KEY_REPLAY_BET = "FIREBLAZE_REPLAY_BET_RESULT"
    }
}
