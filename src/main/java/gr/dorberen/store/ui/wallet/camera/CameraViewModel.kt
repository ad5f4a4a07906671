/*
 * Turns a scanned barcode into either a voucher cash-in or a winnings lookup, and publishes each
 * outcome through LiveData that the screen observes. handleAction picks the path. The cash-in path
 * shows progress, waits briefly, fetches the voucher's details and cashes it in. The resulting
 * status then becomes an error message, a result fragment or success work. On success it logs
 * analytics, refreshes the balance and, for "normal" vouchers, sends a pending deposit request
 * whose callback applies the loyalty deposit, broadcasts a wallet refresh and publishes the
 * formatted amount.
 */
package gr.dorberen.store.ui.wallet.camera

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import kotlinx.coroutines.delay
import unnamed.ActionMessage
import unnamed.ActionResult
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.CashInDialogRouter
import unnamed.CashInUseCase
import unnamed.DepositRequest
import unnamed.GetVoucherDetailsUseCase
import unnamed.HttpMethod
import unnamed.KinoLobbyTopupSuccessEvent
import unnamed.LobbySetupStore
import unnamed.LogSalesforceEventUseCase
import unnamed.LoyaltyDepositUseCase
import unnamed.Pair2
import unnamed.ProcessPendingRequestUseCase
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.StoreStateHolder
import unnamed.TopUpSuccessPsfireLobbyTransaction
import unnamed.TopupSuccessLobbyAnalyticsEvent
import unnamed.TopupSuccessWalletTransaction
import unnamed.TrackedLiveData
import unnamed.WalletRefreshBroadcast
import unnamed.buildNoAnimNavOptions
import unnamed.formatAmountWithEuro

class CameraViewModel (private val cashInUseCase: CashInUseCase, private val cashInDialogRouter: CashInDialogRouter, private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val logEventUseCase: AnalyticCaseUseCase, private val logSalesforceEventUseCase: LogSalesforceEventUseCase, private val lobbySetupBroadcast: LobbySetupStore,
    private val processPendingRequestUseCase: ProcessPendingRequestUseCase, private val loyaltyDepositUseCase: LoyaltyDepositUseCase,
    private val valnevikProvider: StoreStateHolder, private val getVoucherDetailsUseCase: GetVoucherDetailsUseCase, private val walletRefreshBroadcast: WalletRefreshBroadcast
): BaseViewModel() {

    /**
     * Holds a title resource plus a flag, which is true for cash-in and false for finding
     * winnings.
     */
    private val mutableAction = TrackedLiveData<ActionMessage>()
    val action: LiveData<ActionMessage>
        get() = mutableAction

    /**
     * Set to true when the cash-in job starts and back to false when it ends.
     */
    private val mutableProgress = TrackedLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = mutableProgress

    private val mutableNavigation = TrackedLiveData<NavDirections>()
    val navigation: LiveData<NavDirections>
        get() = mutableNavigation

    /**
     * Holds the dialog destination id, its optional arguments and the navigation options.
     */
    private val mutableDialog = TrackedLiveData<Triple<Int, Bundle?, NavOptions>>()
    val dialog: LiveData<Triple<Int, Bundle?, NavOptions>>
        get() = mutableDialog

    /**
     * Filled with whatever the dialog router returns for the maintenance, device, connectivity,
     * permission, initialization and store-presence statuses.
     */
    private val mutableFragment = TrackedLiveData<Pair2<Int, Bundle?>>()
    val fragment: LiveData<Pair2<Int, Bundle?>>
        get() = mutableFragment

    /**
     * Holds a string resource id for statuses that are plain errors.
     */
    private val mutableErrorMessage = TrackedLiveData<Int>()
    val errorMessage: LiveData<Int>
        get() = mutableErrorMessage

    /**
     * Set only from the pending deposit callback, so it stays unchanged when that callback never
     * runs.
     */
    private val mutableAmount = TrackedLiveData<String>()
    val amount: LiveData<String>
        get() = mutableAmount

    private fun showErrorMessage(errorMessageRes: Int) {
        mutableErrorMessage.value = errorMessageRes
    }

    /**
     * Runs in its own coroutine through launch. A lobby-specific event is logged first, where one
     * exists, then the wallet event. POWERSPIN and EUROJACKPOT origins get only the wallet event.
     */
    private fun logEventAnalytics(originUiType: TopUpOriginUiType, amount: String) {
        launch {
            when (originUiType) {
                TopUpOriginUiType.LOBBY -> logEventUseCase.logCase(TopupSuccessLobbyAnalyticsEvent(amount))
                TopUpOriginUiType.KINO_LOBBY -> logEventUseCase.logCase(KinoLobbyTopupSuccessEvent(amount))
                TopUpOriginUiType.POWERSPIN_LOBBY, TopUpOriginUiType.EUROJACKPOT_LOBBY -> {}
                TopUpOriginUiType.FIREBLAZE_LOBBY -> logEventUseCase.logCase(TopUpSuccessPsfireLobbyTransaction(amount))
            }
            // Logged for every origin.
            logEventUseCase.logCase(TopupSuccessWalletTransaction(amount))
        }
    }

    private fun performCashIn(barcode: String, originUiType: TopUpOriginUiType) {
        // The first two blocks toggle the progress flag around the third block, which does the
        // work.
        launchWithProgressJob({
            mutableProgress.value = true
        }, {
            mutableProgress.value = false
        }, {
            // Waits 300 ms before the voucher lookup.
            delay(300)
            val voucher = getVoucherDetailsUseCase(barcode)
            // When no voucher details come back, no status is handled and nothing is posted except
            // the progress changes.
            if (voucher != null) {
                val cashInResult = cashInUseCase.cashIn(barcode)
                when (cashInResult.status) {
                    ActionResult.INVALID_VOUCHER ->  showErrorMessage(R.string.invalidVoucherError)
                    ActionResult.INVALID_STORE -> showErrorMessage(R.string.invalidStoreError)
                    ActionResult.FAILURE -> showErrorMessage(R.string.cashInFailedError)
                    ActionResult.WALLET_LIMIT_REACHED -> showErrorMessage(R.string.walletLimitReachedError)
                    ActionResult.CONTACT_OPAP -> showErrorMessage(R.string.contactSupportError)
                    ActionResult.SUCCESS -> {
                        // This is a Double, so it is passed on as its string form, for example
                        // 10.0 becomes "10.0".
                        val amount = cashInResult.amount
                        logEventAnalytics(originUiType, amount.toString())
                        // A missing loyalty id is sent as an empty string.
                        logSalesforceEventUseCase.logEvent(DepositRequest(lobbySetupBroadcast.setup.value.loyaltyId ?: "", amount.toString()))
                        // Launched separately, so the pending deposit request below does not wait
                        // for the balance refresh.
                        launch { refreshUserBalanceUseCase.refreshBalance() }
                        // Vouchers of any other type skip the pending deposit request and so never
                        // update the amount text.
                        if (voucher.type == "normal") {
                            processPendingDepositRequest(barcode, amount)
                        }
                    }
                    // Each of these statuses asks the router for the same result key, paired with
                    // a status-specific string.
                    ActionResult.MAINTENANCE -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.maintenanceResult)
                    ActionResult.UNSUPPORTED_DEVICE -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.unsupportedDeviceResult)
                    ActionResult.NO_INTERNET -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.noInternetResult)
                    ActionResult.BLUETOOTH_PERMISSION_DENIED -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.bluetoothPermissionDeniedResult)
                    ActionResult.BLUETOOTH_DISABLED -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.bluetoothDisabledResult)
                    ActionResult.LOCATION_PERMISSION_DENIED -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.locationPermissionDeniedResult)
                    ActionResult.LOCATION_SERVICES_DISABLED -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.locationServicesDisabledResult)
                    ActionResult.NOT_INITIALIZED -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.notInitializedResult)
                    ActionResult.OUT_OF_STORE -> mutableFragment.value = cashInDialogRouter.getString("CASH_IN_SAVE_BET_RESULT", R.string.outOfStoreResult)
                }
            }
        })
    }

    /**
     * Builds the request parameters from the voucher id, the current time, the amount and the
     * store region.
     */
    private suspend fun processPendingDepositRequest(voucherId: String, amount: Double) {
        val params = mapOf(
            "deposit_code" to voucherId,
            // Unix time in seconds
            "date" to (System.currentTimeMillis() / 1000).toString(),
            "amount" to amount.toString(),
            "store_id" to (valnevikProvider.storeRegion)
        )
        // The callback receives the response data. It applies the loyalty deposit first, then
        // broadcasts the wallet refresh, then publishes the amount.
        processPendingRequestUseCase("rewards.example", "deposit", HttpMethod.POST, params, { data ->
            (loyaltyDepositUseCase.invoke(data))
            walletRefreshBroadcast()
            setAmountText(amount)
        })
    }

    private fun setAmountText(amount: Double) {
        // Formats the amount with the formatAmountWithEuro extension before posting it.
        mutableAmount.value = amount.formatAmountWithEuro()
    }

    /**
     * Any action string other than the two handled here is ignored and leaves the action
     * unchanged.
     */
    fun postAction(action: String) {
        when (action) {
            "CASH_IN_ACTION" -> mutableAction.value = ActionMessage(R.string.cashInActionTitle, true)
            "FIND_WINNINGS_ACTION" -> mutableAction.value = ActionMessage(R.string.findWinningsActionTitle, false)
        }
    }

    /**
     * The same barcode feeds both paths: it is cashed in as a voucher, or it is turned into
     * directions for finding winnings. Unknown actions do nothing.
     */
    fun handleAction(action: String, barcode: String, originUiType: TopUpOriginUiType) {
        when (action) {
            "CASH_IN_ACTION" -> {
                performCashIn(barcode, originUiType)
            }
            "FIND_WINNINGS_ACTION" -> {
                // Builds the navigation target from the barcode with MyBetsAction.fromBarcode.
                mutableNavigation.value = MyBetsAction.fromBarcode(barcode)
            }
        }
    }

    fun showDialog() {
        // Opens the dialog destination with no arguments and with the options from
        // buildNoAnimNavOptions.
        mutableDialog.value = Triple(R.id.dialogDestination, null, buildNoAnimNavOptions())
    }

    companion object
}
