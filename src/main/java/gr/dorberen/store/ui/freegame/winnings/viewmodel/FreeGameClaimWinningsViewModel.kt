/*
 * Drives the screen where free-game winnings are claimed. It keeps a Compose state built from the
 * winnings broadcast, and it sends one-shot navigation, message, error and dialog events for the
 * host to act on. `init` must run first, since it stores the origin that every request key depends
 * on and starts the loading and collection of winnings. Picking a voucher stores it, then either
 * confirms the top-up or sends the user to a login route first. A confirmed top-up cashes out in
 * store, or opens a withdrawal dialog when the balance limit would be passed.
 * `onWithdrawAmountClicked` turns each cash-out result into a barcode screen, an error message or
 * a text dialog.
 */
package gr.dorberen.store.ui.freegame.winnings.viewmodel

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.DialogArgsFactory
import unnamed.FreeGameCashOutUseCase
import unnamed.FreeGameSetupBroadcast
import unnamed.FreeGameVoucher
import unnamed.FreeGameWinningsBroadcast
import unnamed.FreeGameWinningsUiMapper
import unnamed.FreeGameWinningsUiState
import unnamed.GetExperientialPrizesUseCase
import unnamed.GetFreeGameLobbyTemplateUseCase
import unnamed.GetFreeGameWinningsUseCase
import unnamed.IsUserInStoreUseCase
import unnamed.AuthStateResolver
import unnamed.LoginMethod
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.SessionHandler
import unnamed.SingleLiveEvent
import unnamed.TopUpConfirmedEvent
import unnamed.UserBalanceBroadcast
import unnamed.LoginRoute
import unnamed.PreLobbyLaunchConfig
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.RequestFactory
import unnamed.buildDefaultNavOptions
import unnamed.formatAmount
import unnamed.formatAmountWithEuro

class FreeGameClaimWinningsViewModel(
    private val sessionHandler: SessionHandler,
    private val getFreeGameWinningsUseCase: GetFreeGameWinningsUseCase,
    private val getExperientialPrizesUseCase: GetExperientialPrizesUseCase,
    private val getFreeGameLobbyTemplateUseCase: GetFreeGameLobbyTemplateUseCase,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val freeGameCashOutUseCase: FreeGameCashOutUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val freeGameWinningsBroadcast: FreeGameWinningsBroadcast,
    private val freeGameSetupBroadcast: FreeGameSetupBroadcast,
    private val balanceBroadcast: UserBalanceBroadcast,
    private val cashOutUseCase: CashOutHandler,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val freeGameWinningsUiMapper: FreeGameWinningsUiMapper,
) : BaseViewModel() {
    /**
     * Each event holds a destination id, optional arguments and optional NavOptions, and the
     * SingleLiveEvent delivers it once.
     */
    private val _navigationEvents = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    val navigationEvents: LiveData<Triple<Int, Bundle?, NavOptions?>> = _navigationEvents

    private val _messages = SingleLiveEvent<Int>()
    val messages: LiveData<Int> = _messages

    private val _errorMessages = SingleLiveEvent<Int>()
    val errorMessages: LiveData<Int> = _errorMessages

    /**
     * Carries a destination id and its arguments, and is used both for cash-out text dialogs and
     * for the barcode screen after a successful withdrawal.
     */
    private val _dialogEvents = SingleLiveEvent<Pair<Int, Bundle>>()
    val dialogEvents: LiveData<Pair<Int, Bundle>> = _dialogEvents

    /**
     * The mapper replaces the whole state on each winnings emission, so no field is merged with
     * the earlier state.
     */
    private val _state = mutableStateOf(FreeGameWinningsUiState())
    val state: State<FreeGameWinningsUiState> = _state

    /**
     * Stays null until `init` runs, so the request keys below fall back to their PLAY variants
     * until then.
     */
    private var origin: String? = null

    /**
     * Only the exact value "lobby" selects the LOBBY key, and any other origin or null selects
     * PLAY; the three keys below follow the same rule.
     */
    private val loginRequestKey: String
        get() = if (origin == "lobby") "FREE_GAME_CLAIM_LOGIN_REQUEST_KEY_LOBBY" else "FREE_GAME_CLAIM_LOGIN_REQUEST_KEY_PLAY"

    private val quickLoginBiometricsRequestKey: String
        get() = if (origin == "lobby") "FREE_GAME_CLAIM_QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOBBY" else "FREE_GAME_CLAIM_QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_PLAY"

    private val quickLoginPinRequestKey: String
        get() = if (origin == "lobby") "FREE_GAME_CLAIM_QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY" else "FREE_GAME_CLAIM_QUICK_LOGIN_PIN_REQUEST_KEY_PLAY"

    private val withdrawRequestKey: String
        get() = if (origin == "lobby") "FREE_GAME_WITHDRAW_REQUEST_KEY_LOBBY" else "FREE_GAME_WITHDRAW_REQUEST_KEY_PLAY"

    /**
     * Kept on the instance because `onTopUpConfirmed` is public and can run after login, when the
     * voucher is no longer passed in.
     */
    private var selectedVoucher: FreeGameVoucher? = null

    fun init(
        origin: String,
    ) {
        this.origin = origin
        // The returned value is discarded, and the UI state comes only from the collector started
        // below.
        launch {
            getFreeGameWinningsUseCase()
        }
        launch {
            // The template is fetched once before collecting, so every mapping reuses it, while
            // experiential prizes are fetched again on each emission.
            val lobbyTemplate = getFreeGameLobbyTemplateUseCase()
            // `collectLatest` cancels a mapping still running when newer winnings arrive, so a
            // stale result cannot overwrite a newer one.
            freeGameWinningsBroadcast.winnings.collectLatest { winnings ->
                Timber.tag(FreeGameClaimWinningsViewModel::class.simpleName.toString()).d("collecting")
                _state.value = freeGameWinningsUiMapper.map(
                    lobbyTemplate,
                    winnings,
                    getExperientialPrizesUseCase(),
                    freeGameSetupBroadcast.setup
                )
            }
        }
    }

    fun onStart() {
    }

    fun emitMessage() {
        _messages.value = R.string.free_game_claim_message
    }

    fun onVoucherSelected(selectedVoucher: FreeGameVoucher) {
        this.selectedVoucher = selectedVoucher
        // A logged-out user goes to a login route first, and the stored voucher waits for the
        // later `onTopUpConfirmed` call.
        if (sessionHandler.isLoggedIn()) onTopUpConfirmed()
        else requestLogin()
    }

    fun onTopUpConfirmed() {
        val voucher = selectedVoucher

        val barcode = voucher?.id
        val amount = voucher?.amount

        // The balance is read once here and used both for the limit check and as the balance
        // passed to the cash-out use case.
        val balance = balanceBroadcast.balance.value.toDouble()
        // Nothing happens when no voucher is selected, its amount is zero, or its id is null or
        // empty.
        if (amount != null && amount != 0.0 && !barcode.isNullOrEmpty()) {
            // Topping up would push the balance over 1000, so a withdrawal is offered instead.
            if (amount + balance > 1000.0) {
                // With a balance of 980 and a voucher of 50, the sum 1030 exceeds 1000 and this
                // dialog opens. At a sum of exactly 1000 the top-up goes ahead, and the balance is
                // read again after the delay to fill the withdraw amount.
                launch {
                    delay(300L)
                    val withdrawAmount = balanceBroadcast.balance.value.formatAmountWithEuro()
                    _navigationEvents.value = Triple(
                        R.id.withdrawDialog,
                        bundleOf("requestKey" to withdrawRequestKey, "withdrawAmount" to withdrawAmount),
                        null
                    )
                }
                // Returning here keeps the top-up coroutine below from starting when the
                // withdrawal was offered instead.
                return
            }
            launch {
                // The analytics event is logged before the store check, so it is recorded even
                // when the user turns out not to be in a store.
                logEventUseCase.logCase(TopUpConfirmedEvent())
                if (isUserInStoreUseCase.isUserInStore()) {
                    // The success dialog is shown once this call returns normally, whatever it
                    // does internally, and its empty request key is passed to the dialog as its
                    // request key.
                    freeGameCashOutUseCase(amount, balance, barcode)
                    _navigationEvents.value = Triple(
                        R.id.messageDialog,
                        bundleOf(
                            "requestKey" to "",
                            "textRes" to R.string.free_game_cash_out_success
                        ),
                        null
                    )
                } else {
                    // Outside a store no cash-out is tried, and the user is only sent to the
                    // not-in-store destination.
                    _navigationEvents.value = Triple(
                        R.id.notInStoreDestination,
                        null,
                        null
                    )
                }
            }
        }
    }

    fun onWithdrawAmountClicked(
        withdrawAllBalanceSelected: Boolean,
        withdrawAmount: Double,
    ) {
        launch {
            // Choosing the whole balance ignores `withdrawAmount` and reads the current balance,
            // so a balance of 120.5 withdraws 120.5 whatever amount was typed.
            val amount = if (withdrawAllBalanceSelected) {
                userBalanceBroadcast.balance.value.toDouble()
            } else {
                withdrawAmount
            }
            delay(300L)
            // The all-balance flag is passed along with the amount, so the handler knows whether a
            // full or partial withdrawal was asked for.
            val result = cashOutUseCase.cashOut(withdrawAllBalanceSelected, amount)
            // Every `CashOutError` value leads to one output. Plain failures become error
            // messages, while device, network and store problems become text dialogs built by
            // `cashOutDialogRouter`.
            when (result.error) {
                CashOutError.SUCCESS -> {
                    // The balance is refreshed before the barcode screen opens.
                    refreshUserBalanceUseCase.refreshBalance()
                    navigateToCashOutBarcode(
                        result.voucher.voucherId,
                        amount.formatAmount(),
                        result.voucher.retailerId,
                        result.voucher.issueDate
                    )
                }

                CashOutError.CONTACT_OPAP -> _errorMessages.value =
                    R.string.cash_out_contact_support

                // `NO_BALANCE` and `FAILURE` share one generic failure message.
                CashOutError.NO_BALANCE, CashOutError.FAILURE -> _errorMessages.value =
                    R.string.cash_out_failure

                CashOutError.INVALID_STORE -> _errorMessages.value =
                    R.string.cash_out_invalid_store

                CashOutError.INSUFFICIENT_BALANCE -> _errorMessages.value =
                    R.string.cash_out_insufficient_balance

                CashOutError.TRANSACTION_LIMIT_EXCEEDED -> _errorMessages.value =
                    R.string.cash_out_transaction_limit_exceeded

                CashOutError.MAINTENANCE -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_maintenance)

                CashOutError.UNSUPPORTED_DEVICE -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_unsupported_device)

                CashOutError.NO_INTERNET -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_no_internet)

                CashOutError.BLUETOOTH_PERMISSION_DENIED -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_bluetooth_permission_denied)

                CashOutError.BLUETOOTH_DISABLED -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_bluetooth_disabled)

                CashOutError.LOCATION_PERMISSION_DENIED -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_location_permission_denied)

                CashOutError.LOCATION_SERVICES_DISABLED -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_location_services_disabled)

                CashOutError.NOT_INITIALIZED -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_not_initialized)

                CashOutError.OUT_OF_STORE -> _dialogEvents.value =
                    cashOutDialogRouter.textArgs(R.string.cash_out_out_of_store)
            }
        }
    }

    private fun requestLogin() {
        // PIN and BOTH both lead to the PIN quick login, BIOMETRICS leads to the biometric one,
        // and any other state leads to the full login. Each route returns to `freeGameDestination`
        // with an origin-dependent request key.
        val forwardResult = when (getUserLoginStatusUseCase.resolveAuthState()) {
            LoginMethod.PIN, LoginMethod.BOTH -> RequestFactory.create(
                PreLobbyLaunchConfig(QuickLoginPinRoute, quickLoginPinRequestKey, R.id.freeGameDestination),
                buildDefaultNavOptions()
            )

            LoginMethod.BIOMETRICS -> RequestFactory.create(
                PreLobbyLaunchConfig(QuickLoginBiometricsRoute, quickLoginBiometricsRequestKey, R.id.freeGameDestination),
                buildDefaultNavOptions()
            )

            else -> RequestFactory.create(
                PreLobbyLaunchConfig(LoginRoute, loginRequestKey, R.id.freeGameDestination),
                buildDefaultNavOptions()
            )
        }
        // The built request is sent as a navigation event, and the host performs the actual
        // navigation.
        _navigationEvents.value = forwardResult
    }

    /**
     * Sends the voucher id as the barcode, together with the formatted amount, retailer and issue
     * time, to the barcode screen.
     */
    private fun navigateToCashOutBarcode(
        voucherId: String,
        formattedAmount: String,
        retailerId: String,
        timestamp: Long,
    ) {
        // The barcode screen is sent through dialogEvents, not navigationEvents, so it has no
        // NavOptions.
        _dialogEvents.value = Pair(
            R.id.cashOutBarcodeFragment,
            bundleOf(
                "barcode" to voucherId,
                "amount" to formattedAmount,
                "retailerId" to retailerId,
                "timestamp" to timestamp
            )
        )
    }

    companion object
}
