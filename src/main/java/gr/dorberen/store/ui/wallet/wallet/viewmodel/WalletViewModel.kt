/*
 * Backs the wallet screen by building a WalletUiState whose callbacks point back into this view
 * model. It also exposes three cached paging flows and a ScreenEvents holder whose one-shot slots
 * the UI observes for dialogs, QR display, navigation, errors and scrolling. Wallet refresh is
 * collected from construction, but balance and player info reach the state only after initWallet
 * starts their collectors. A withdrawal goes through the cash-out handler and then either
 * refreshes the balance and opens the voucher dialog, or turns the error into a message or a text
 * dialog. Every paging source and the withdraw job write one shared loading flag.
 */
package gr.dorberen.store.ui.wallet.wallet.viewmodel

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.AppSettingsBroadcast
import unnamed.BalanceBroadcast
import unnamed.BaseViewModel
import unnamed.BigWinnabilityEvent
import unnamed.BigWinnabilityItem
import unnamed.BigWinnabilityItemsPagingSource
import unnamed.BigWinnabilityItemsUiMapper
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.CopyQrCodeEvent
import unnamed.DialogArgsFactory
import unnamed.GetBigWinnabilityItemsUseCase
import unnamed.GetTransactionsUseCase
import unnamed.GetVouchersUseCase
import unnamed.PlayerInfoBroadcast
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ScreenEvents
import unnamed.ShowQrCodeEvent
import unnamed.TopUpClickedEvent
import unnamed.TransactionItem
import unnamed.TransactionsPagingSource
import unnamed.VoucherItem
import unnamed.VouchersPagingSource
import unnamed.WalletCategoryType
import unnamed.WalletDirections
import unnamed.WalletOpenedEvent
import unnamed.WalletRefreshBroadcast
import unnamed.WalletTransactionMapper
import unnamed.WalletUiState
import unnamed.WalletVoucherGrouper
import unnamed.WithdrawClickedEvent
import unnamed.WithdrawSuccessEvent
import unnamed.formatAmountWithEuro
import kotlinx.collections.immutable.persistentListOf

/**
 * Construction only wires the state, the paging and the refresh observer; the screen must call
 * initWallet to fill in the balance and the msisdn.
 */
class WalletViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val balanceBroadcast: BalanceBroadcast,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val walletRefreshBroadcast: WalletRefreshBroadcast,
    private val getTransactionsUseCase: GetTransactionsUseCase,
    private val getVouchersUseCase: GetVouchersUseCase,
    private val getBigWinnabilityItemsUseCase: GetBigWinnabilityItemsUseCase,
    private val cashOutUseCase: CashOutHandler,
    private val cashOutDialogRouter: DialogArgsFactory,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val transactionsUiMapper: WalletTransactionMapper,
    private val vouchersUiMapper: WalletVoucherGrouper,
    private val bigWinnabilityItemsUiMapper: BigWinnabilityItemsUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    appSettingsBroadcast: AppSettingsBroadcast,
) : BaseViewModel() {

    /**
     * Keys under which showVoucherBarcode and handleWithdrawClick pass values to their dialogs.
     */
    companion object {
        private const val REQUEST_KEY = "requestKey"
        private const val WALLET_VOUCHER_REQUEST_KEY = "WALLET_VOUCHER_REQUEST_KEY"
        private const val BARCODE = "barcode"
        private const val AMOUNT = "amount"
        private const val RETAILER_ID = "retailerId"
        private const val TIMESTAMP = "timestamp"
        private const val WITHDRAW_REQUEST_KEY = "WITHDRAW_REQUEST_KEY"
    }

    /**
     * Written by all three paging sources' callbacks and by the withdraw job's preload and
     * postload, so it shows whichever of them reported last.
     */
    private val _loading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = _loading

    /**
     * Assigned in init because its callbacks are references to this instance's methods. Handlers
     * change the Compose states inside the current value, so the StateFlow itself does not emit
     * for those changes.
     */
    private val _walletState: MutableStateFlow<WalletUiState>

    val walletState: StateFlow<WalletUiState>

    /**
     * Handlers write into the event slots of the current ScreenEvents value rather than replacing
     * it, so the flow keeps holding the same object.
     */
    private val _screenState: MutableStateFlow<ScreenEvents>

    val screenState: StateFlow<ScreenEvents>

    /**
     * Each flow is cachedIn viewModelScope, so a collector that re-subscribes gets the pages
     * already loaded instead of starting a new load.
     */
    val transactionsPagingFlow: Flow<PagingData<TransactionItem>>
    val vouchersPagingFlow: Flow<PagingData<VoucherItem>>
    val bigWinnabilityItemsPagingFlow: Flow<PagingData<BigWinnabilityItem>>

    init {
        // The instant-win tab appears only if settings are already present and the flag is exactly
        // true; a null settings value here falls back to two tabs and is not checked again.
        val bigWinnabilityEnabled = appSettingsBroadcast.settings.value?.bigWinnabilitySetup?.enabled == true

        // With the flag on, the tabs are Transactions, Vouchers and InstantWin; otherwise the
        // first two. Transactions starts selected either way.
        val categories = if (bigWinnabilityEnabled)
            persistentListOf(WalletCategoryType.Transactions, WalletCategoryType.Vouchers, WalletCategoryType.InstantWin)
        else persistentListOf(WalletCategoryType.Transactions, WalletCategoryType.Vouchers)

        _walletState = MutableStateFlow(
            WalletUiState(
                mutableStateOf(null),
                categories,
                mutableStateOf(WalletCategoryType.Transactions),
                mutableStateOf(null),
                ::handleTopUpClick,
                ::handleWithdrawClick,
                onDismissWalletDialog = ::dismissWalletDialog,
                onWalletCategoryClicked = ::handleWalletCategoryClick,
                onTransactionViewQRClicked = ::handleTransactionViewQRClick,
                onVoucherViewQRClicked = ::handleVoucherViewQRClick,
                onShowQrCodeClicked = ::showQrCode,
                onCopyQrCodeClicked = ::copyQrCode,
                onRegisterParticipationClicked = ::registerParticipation
            )
        )
        walletState = _walletState.asStateFlow()

        _screenState = MutableStateFlow(ScreenEvents())
        screenState = _screenState.asStateFlow()

        // Started here, unlike the balance and player-info collectors, so refresh broadcasts
        // scroll the lists from the moment the view model exists.
        observeWalletRefresh()

        val pageSize = 1

        // The factory lambda builds a new source each time the pager needs one, because a
        // PagingSource cannot be reused after it is invalidated.
        transactionsPagingFlow = Pager(PagingConfig(pageSize = pageSize)) {
            createTransactionsSource()
        }.flow.cachedIn(viewModelScope)

        vouchersPagingFlow = Pager(PagingConfig(pageSize = pageSize)) {
            createVouchersSource()
        }.flow.cachedIn(viewModelScope)

        bigWinnabilityItemsPagingFlow = Pager(PagingConfig(pageSize = pageSize)) {
            createBigWinnabilityItemsSource()
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * Copies each emitted msisdn into the wallet state; this starts only from initWallet.
     */
    private fun setupPlayerInfoBroadcast() {
        launch {
            playerInfoBroadcast.playerInfo.collect {
                _walletState.value.msisdn.value = it.msisdn
            }
        }
    }

    /**
     * The voucher dialog, the error dialogs and the withdraw dialog all go through this slot as a
     * pair of destination id and arguments.
     */
    private fun postDialogArgs(args: Pair<Int, Bundle>) {
        _screenState.value.dialogArgs.event.value = args
    }

    private fun showQrCode(qrCode: String) {
        logEvent(ShowQrCodeEvent())
        _screenState.value.showQrCode.event.value = qrCode
    }

    /**
     * Packs the barcode, display amount, retailer and timestamp under the companion keys, tagged
     * with the voucher request key, for the walletVoucherDialog destination.
     */
    private fun showVoucherBarcode(
        voucherId: String,
        formattedAmount: String,
        retailerId: String?,
        timestamp: Long
    ) {
        val args = Pair(
            R.id.walletVoucherDialog,
            bundleOf(
                Pair(REQUEST_KEY, WALLET_VOUCHER_REQUEST_KEY),
                Pair(BARCODE, voucherId),
                Pair(AMOUNT, formattedAmount),
                Pair(RETAILER_ID, retailerId),
                Pair(TIMESTAMP, timestamp)
            )
        )
        postDialogArgs(args)
    }

    /**
     * The trailing lambda lets the source report the start and end of loading into the shared
     * flag.
     */
    private fun createTransactionsSource(): TransactionsPagingSource {
        return TransactionsPagingSource(transactionsUiMapper, getTransactionsUseCase) {
            onTransactionsLoading(it)
        }
    }

    private fun onTransactionsLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    private fun createVouchersSource(): VouchersPagingSource {
        return VouchersPagingSource(vouchersUiMapper, getVouchersUseCase) {
            onVouchersLoading(it)
        }
    }

    private fun onVouchersLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    private fun createBigWinnabilityItemsSource(): BigWinnabilityItemsPagingSource {
        return BigWinnabilityItemsPagingSource(bigWinnabilityItemsUiMapper, getBigWinnabilityItemsUseCase) {
            onBigWinnabilityItemsLoading(it)
        }
    }

    private fun onBigWinnabilityItemsLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    private fun copyQrCode(qrCode: String) {
        logEvent(CopyQrCodeEvent())
        _screenState.value.copyQrCode.event.value = qrCode
    }

    /**
     * Takes a string resource id; withdrawal errors in this form show as a message rather than a
     * dialog.
     */
    private fun showErrorMessage(errorMessageRes: Int) {
        _screenState.value.errorMessage.event.value = errorMessageRes
    }

    private fun resetLoadingFlag() {
        _loading.value = false
    }

    /**
     * Every refresh emission posts both a scroll request and a scroll to position 0.
     */
    private fun observeWalletRefresh() {
        launch {
            walletRefreshBroadcast.refreshFlow.collect {
                requestScroll(true)
            }
        }
    }

    /**
     * Each balance is formatted with the euro helper before it is stored, so the state holds
     * display text, and handleWithdrawClick passes that text on.
     */
    private fun setupBalanceBroadcast() {
        launch {
            balanceBroadcast.balance.collect {
                _walletState.value.balance.value = it.formatAmountWithEuro()
            }
        }
    }

    fun dismissWalletDialog() {
        _screenState.value.dismissDialog.event.value = Unit
    }

    /**
     * Reads the origin from the saved navigation arguments, defaulting to LOBBY when it is absent,
     * and posts a camera navigation action tagged as cash-in.
     */
    fun handleTopUpClick(){
        val topUpOriginUiType = savedStateHandle.get<TopUpOriginUiType>("topUpOriginUiType")
            ?: TopUpOriginUiType.LOBBY
        logEvent(TopUpClickedEvent())
        val action = WalletDirections.actionWalletToCamera("CASH_IN_ACTION").apply {
            setTopUpOriginUiType(topUpOriginUiType)
        }
        _screenState.value.cashIn.event.value = action
    }

    /**
     * A null item does nothing. Otherwise the dialog gets only the amount, with an empty barcode
     * and retailer and a timestamp of 0.
     */
    fun handleTransactionViewQRClick(transactionItem: TransactionItem?) {
        transactionItem?.let {
            showVoucherBarcode("", it.amount ?: "", "", 0)
        }
    }

    /**
     * A null title becomes an empty barcode and a null amount an empty string; retailerId may stay
     * null.
     */
    fun handleVoucherViewQRClick(voucherItem: VoucherItem?) {
        voucherItem?.let {
            showVoucherBarcode(it.title.orEmpty(), it.amount ?: "", it.retailerId, it.timestamp)
        }
    }

    fun handleWalletCategoryClick(walletCategoryType: WalletCategoryType) {
        _walletState.value.selectedCategory.value = walletCategoryType
    }

    /**
     * Preload sets the loading flag and postload clears it. For example, with
     * withdrawAllBalanceSelected true and a balance of 25.5, amount becomes 25.5 for the event and
     * the voucher dialog; with it false, amount is partialWithdrawAmount. The handler gets the
     * flag and the partial amount as passed in.
     */
    fun handleWithdrawAmountClick(withdrawAllBalanceSelected: Boolean, partialWithdrawAmount: Double) {
        launchWithProgressJob(
            preload = {
                _loading.value = true
            },
            postload = {
                resetLoadingFlag()
            },
            function = {
                var amount: Double = partialWithdrawAmount
                if (withdrawAllBalanceSelected) {
                    amount = balanceBroadcast.balance.value
                }

                delay(300)

                val result = cashOutUseCase.cashOut(withdrawAllBalanceSelected, partialWithdrawAmount)

                when (result.error) {
                    // On success the order is: log the event, refresh the balance, request a
                    // scroll, then open the voucher dialog with the formatted amount and the
                    // returned voucher's id, retailer and issue date.
                    CashOutError.SUCCESS -> {
                        logEvent(
                            WithdrawSuccessEvent(amount.toString())
                        )
                        refreshUserBalanceUseCase.refreshBalance()
                        requestScroll()
                        val withdrawAmount = amount.formatAmountWithEuro()

                        showVoucherBarcode(
                            result.voucher.voucherId,
                            withdrawAmount,
                            result.voucher.retailerId,
                            result.voucher.issueDate
                        )
                    }
                    CashOutError.CONTACT_OPAP -> {
                        showErrorMessage(R.string.withdrawErrorContactProvider)
                    }
                    // No balance and generic failure share one message.
                    CashOutError.NO_BALANCE, CashOutError.FAILURE -> {
                        showErrorMessage(R.string.withdrawErrorFailure)
                    }
                    CashOutError.INVALID_STORE -> {
                        showErrorMessage(R.string.withdrawErrorInvalidStore)
                    }
                    CashOutError.TRANSACTION_LIMIT_EXCEEDED -> {
                        showErrorMessage(R.string.withdrawErrorTransactionLimitExceeded)
                    }
                    CashOutError.INSUFFICIENT_BALANCE -> {
                        showErrorMessage(R.string.withdrawErrorInsufficientBalance)
                    }
                    // From here on, each error opens a text dialog through the router instead of
                    // showing a message.
                    CashOutError.MAINTENANCE -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorMaintenance))
                    }
                    CashOutError.UNSUPPORTED_DEVICE -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorUnsupportedDevice))
                    }
                    CashOutError.NO_INTERNET -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorNoInternet))
                    }
                    CashOutError.BLUETOOTH_PERMISSION_DENIED -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorBluetoothPermissionDenied))
                    }
                    CashOutError.BLUETOOTH_DISABLED -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorBluetoothDisabled))
                    }
                    CashOutError.LOCATION_PERMISSION_DENIED -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorLocationPermissionDenied))
                    }
                    CashOutError.LOCATION_SERVICES_DISABLED -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorLocationServicesDisabled))
                    }
                    CashOutError.NOT_INITIALIZED -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorNotInitialized))
                    }
                    CashOutError.OUT_OF_STORE -> {
                        postDialogArgs(cashOutDialogRouter.textArgs(R.string.withdrawErrorOutOfStore))
                    }
                }
            }
        )
    }

    /**
     * Does nothing until a balance has arrived. The formatted balance text goes to the router with
     * the withdraw request key.
     */
    fun handleWithdrawClick() {
        logEvent(WithdrawClickedEvent())
        _walletState.value.balance.value?.let {
            val (id, args) = cashOutDialogRouter.withdrawArgs(WITHDRAW_REQUEST_KEY, it)
            _screenState.value.dialogArgs.event.value = id to args
        }
    }

    /**
     * Starts the balance and player-info collectors and asks for one balance refresh, which runs
     * in its own coroutine so this call returns at once.
     */
    fun initWallet() {
        logEvent(WalletOpenedEvent())
        setupBalanceBroadcast()
        setupPlayerInfoBroadcast()
        launch {
            refreshUserBalanceUseCase.refreshBalance()
        }
    }

    /**
     * Each event is logged in its own coroutine, so callers never wait for analytics.
     */
    fun logEvent(analyticCase: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    /**
     * Always posts a scroll request, and with scrollToStart also posts position 0. A successful
     * withdrawal uses the default false, while the wallet refresh passes true.
     */
    fun requestScroll(scrollToStart: Boolean = false) {
        _screenState.value.scrollRequest.event.value = Unit
        if(scrollToStart) {
            _screenState.value.scrollToStart.event.value = 0
        }
    }

    /**
     * Logs the instant-win event and asks the UI to open a fixed page anchored at its form.
     */
    private fun registerParticipation() {
        logEvent(BigWinnabilityEvent())
        _screenState.value.openUrl.event.value = "https://stores.example/instant-win#formContainer"
    }

}
