/*
 * Drives a wallet screen: it collects player-info and balance broadcasts, builds paged flows for
 * transactions and vouchers on demand, and turns user actions into one-shot LiveData events for
 * the view. initWallet has to run first, because it starts the collectors that fill requestKey,
 * balanceHistory, withdrawLabel and the cached balance that withdrawals read, and it builds the
 * transactions flow. Switching or refreshing a category reuses a flow that already exists and only
 * emits a refresh event, so the view reads transactionsFlowUI or vouchersFlowUI after the matching
 * loaded event. A withdrawal toggles loadingState around the cash-out request. Each CashOutStatus
 * then becomes an error resource, a dialog destination or, on success, a voucher navigation.
 */
package gr.dorberen.store.ui.wallet.wallet

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import gr.dorberen.store.R
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BalanceHistoryItem
import unnamed.CashInEvent
import unnamed.CashOutDialogRouter
import unnamed.CashOutStatus
import unnamed.CashOutUseCase
import unnamed.GetTransactionsUseCase
import unnamed.GetVouchersUseCase
import unnamed.NetworkLiveData
import unnamed.PlayerInfoBroadcast
import unnamed.RefreshUserBalanceUseCase
import unnamed.AnalyticsEvent
import unnamed.SingleLiveEvent
import unnamed.TransactionItem
import unnamed.TransactionsPagingSource
import unnamed.WalletTransactionMapper
import unnamed.UserBalanceBroadcast
import unnamed.VoucherItem
import unnamed.VouchersPagingSource
import unnamed.WalletVoucherGrouper
import unnamed.WalletCategoryItem
import unnamed.WalletCategoryType
import unnamed.WalletOpenedEvent
import unnamed.WithdrawClickEvent
import unnamed.WithdrawSuccessEvent
import unnamed.formatAmount

class WalletViewModel(
    private val balanceBroadcast: UserBalanceBroadcast,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val getTransactionsUseCase: GetTransactionsUseCase,
    private val getVouchersUseCase: GetVouchersUseCase,
    private val cashOutUseCase: CashOutUseCase,
    private val cashOutDialogRouter: CashOutDialogRouter,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val transactionsUiMapper: WalletTransactionMapper,
    private val vouchersUiMapper: WalletVoucherGrouper,
    val networkLiveData: NetworkLiveData,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {
    /**
     * Each of these is assigned only when its category is first refreshed, so reading one before
     * its loaded event throws UninitializedPropertyAccessException.
     */
    lateinit var transactionsFlowUI: Flow<PagingData<TransactionItem>>
    lateinit var vouchersFlowUI: Flow<PagingData<VoucherItem>>
    /**
     * Holds the last value from balanceFlow and stays 0.0 until that flow emits. A full-balance
     * withdrawal logs and displays this value as its amount.
     */
    private var balanceAmount: Double = 0.0

    /**
     * Both paging sources and withdrawals write this flag, so the most recent writer decides what
     * the view shows.
     */
    private val _loadingState = SingleLiveEvent<Boolean>()
    val loadingState: LiveData<Boolean> get() = _loadingState

    private val _requestKey = SingleLiveEvent<String>()
    val requestKey: LiveData<String> get() = _requestKey

    private val _cashInAction = SingleLiveEvent<NavDirections>()
    val cashInAction: LiveData<NavDirections> get() = _cashInAction

    private val _navigationEvent = SingleLiveEvent<Pair<Int, Bundle>>()
    val navigationEvent: LiveData<Pair<Int, Bundle>> get() = _navigationEvent

    private val _errorMessageRes = SingleLiveEvent<Int>()
    val errorMessageRes: LiveData<Int> get() = _errorMessageRes

    private val _transactionsRefreshEvent = SingleLiveEvent<Unit>()
    val transactionsRefreshEvent: LiveData<Unit> get() = _transactionsRefreshEvent

    private val _vouchersRefreshEvent = SingleLiveEvent<Unit>()
    val vouchersRefreshEvent: LiveData<Unit> get() = _vouchersRefreshEvent

    private val _scrollPosition = SingleLiveEvent<Int>()
    val scrollPosition: LiveData<Int> get() = _scrollPosition

    private val _transactionsLoadedEvent = SingleLiveEvent<Unit>()
    val transactionsLoadedEvent: LiveData<Unit> get() = _transactionsLoadedEvent
    private val _vouchersLoadedEvent = SingleLiveEvent<Unit>()
    val vouchersLoadedEvent: LiveData<Unit> get() = _vouchersLoadedEvent

    private val _balanceHistory = SingleLiveEvent<List<BalanceHistoryItem>>()
    val balanceHistory: LiveData<List<BalanceHistoryItem>> get() = _balanceHistory

    private val _walletCategoryItems = SingleLiveEvent<List<WalletCategoryItem>>()
    val walletCategoryItems: LiveData<List<WalletCategoryItem>> get() = _walletCategoryItems

    /**
     * Holds the formatted balance from the latest balance-history emission and is passed to the
     * withdraw dialog. It stays empty until the first emission.
     */
    private var withdrawLabel = ""
    private val categoryTypes: List<WalletCategoryType> = WalletCategoryType.values().toList()
    /**
     * Starts as TRANSACTIONS, which matches the flow that initWallet builds.
     */
    private var selectedCategory: WalletCategoryType = WalletCategoryType.TRANSACTIONS

    /**
     * Nothing guards against repeat calls: a second call starts another pair of balance collectors
     * and another player-info collector, and logs a second opened event.
     */
    fun initWallet() {
        logEventAnalytics(WalletOpenedEvent())
        setupPlayerInfoBroadcast()
        setupBalanceBroadcast()
        setupCategories()
        refreshTransactions()
        launch {
            refreshUserBalanceUseCase.refresh()
        }
    }

    /**
     * Logging runs in its own coroutine, so callers return without waiting for the analytics call.
     */
    fun logEventAnalytics(
        analyticCase: AnalyticsEvent
    ) {
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun refreshCurrentWalletCategory(scrollToStart: Boolean = false) {
        when (selectedCategory) {
            WalletCategoryType.TRANSACTIONS -> refreshTransactions()
            WalletCategoryType.VOUCHERS -> refreshVouchers()
        }
        // The scroll-to-top event is posted 300 ms after the refresh or loaded event emitted
        // above, so the two events never arrive together.
        if (scrollToStart) {
            launch {
                delay(300)
                _scrollPosition.value = 0
            }
        }
    }

    private fun setupPlayerInfoBroadcast() {
        launch {
            // Each emission overwrites requestKey with the player's token for as long as the
            // collector runs.
            playerInfoBroadcast.playerInfoFlow().collect {
                _requestKey.value = it.token
            }
        }
    }

    private fun setupBalanceBroadcast() {
        launch {
            // Each emission replaces the history with a one-item list, so observers never receive
            // earlier entries.
            balanceBroadcast.balanceHistoryFlow().collect {
                withdrawLabel = formatAmount(it.balance)
                val balance = listOf(
                    BalanceHistoryItem(
                        formatAmount(it.balance),
                        formatAmount(it.date),
                        formatAmount(it.status)
                    ),
                )
                _balanceHistory.value = balance
            }
        }
        launch {
            balanceBroadcast.balanceFlow().collect {
                balanceAmount = it
            }
        }

    }

    /**
     * Posts a single category item that carries every WalletCategoryType in enum declaration
     * order.
     */
    private fun setupCategories() {
        val items = listOf(
            WalletCategoryItem(
                categories = categoryTypes,
            ),
        )
        _walletCategoryItems.value = items
    }

    /**
     * Every voucher-detail navigation goes through here. It always uses the same destination id
     * and a fixed request key, and it passes the timestamp as a Long.
     */
    private fun postVoucherNavigation(
        voucherId: String?,
        formattedAmount: String?,
        retailerId: String?,
        timestamp: Long
    ) {
        _navigationEvent.value = Pair(
            R.id.R8,
            bundleOf(
                "requestKey" to "WALLET_VOUCHER_REQUEST_KEY",
                "barcode" to voucherId,
                "amount" to formattedAmount,
                "retailerId" to retailerId,
                "timestamp" to timestamp
            )
        )
    }

    private fun postErrorMessage(messageRes: Int) {
        _errorMessageRes.value = messageRes
    }

    // The paged flow is built once; later calls only signal a refresh.
    private fun refreshTransactions() {
        if (!this@WalletViewModel::transactionsFlowUI.isInitialized) {
            // With PagingConfig defaults, pageSize 1 makes the first load request three items (3 ×
            // pageSize) and each later load request one. The factory builds a new paging source on
            // every invalidation, and each one writes the shared loading flag.
            transactionsFlowUI = Pager(
                config = PagingConfig(pageSize = 1),
                pagingSourceFactory = {
                    TransactionsPagingSource(
                        transactionsUiMapper = transactionsUiMapper,
                        getTransactionsUseCase = getTransactionsUseCase,
                        onLoadingChange = { isLoading ->
                            _loadingState.value = isLoading
                        }
                    )
                }
            ).flow.cachedIn(viewModelScope)
            // This event is emitted only when the flow is first built, which tells the view that
            // the property can now be read.
            _transactionsLoadedEvent.value = Unit
        } else {
            // Later calls leave the existing flow untouched and only signal the view.
            _transactionsRefreshEvent.value = Unit
        }
    }

    private fun refreshVouchers() {
        // This follows the same pattern as refreshTransactions, with the same page sizes and the
        // same shared loading flag.
        if (!this@WalletViewModel::vouchersFlowUI.isInitialized) {
            vouchersFlowUI = Pager(
                config = PagingConfig(pageSize = 1),
                pagingSourceFactory = {
                    VouchersPagingSource(
                        vouchersUiMapper = vouchersUiMapper,
                        getVouchersUseCase = getVouchersUseCase,
                        onLoadingChange = { isLoading ->
                            _loadingState.value = isLoading
                        }
                    )
                }
            ).flow.cachedIn(viewModelScope)
            _vouchersLoadedEvent.value = Unit
        } else {
            _vouchersRefreshEvent.value = Unit
        }

    }

    fun startCashIn(originType: TopUpOriginUiType) {
        logEventAnalytics(CashInEvent())
        // The action string is fixed. The origin type is set on the directions object before it is
        // posted.
        val destination = WalletDestinations.cashInAction("CASH_IN_ACTION")
        destination.setOriginType(originType)
        _cashInAction.value = destination
    }

    /**
     * A transaction opens the same voucher screen with an empty barcode and retailer and a
     * timestamp of 0, so only the amount carries data. A null amount becomes an empty string.
     */
    fun onTransactionSelected(transactionItem: TransactionItem?) {
        transactionItem?.let {
            postVoucherNavigation(
                voucherId = "",
                formattedAmount = it.formattedAmount ?: "",
                retailerId = "",
                timestamp = 0L
            )
        }
    }

    /**
     * Null items are ignored. A null formattedAmount becomes an empty string, while voucherId and
     * retailerId are passed on even when null.
     */
    fun onVoucherSelected(voucherItem: VoucherItem?) {
        voucherItem?.let {
            postVoucherNavigation(
                voucherId = it.voucherId,
                formattedAmount = it.formattedAmount ?: "",
                retailerId = it.retailerId,
                timestamp = it.timestamp
            )
        }
    }

    /**
     * Selecting the category that is already active still emits a refresh event for it.
     */
    fun selectWalletCategory(walletCategoryType: WalletCategoryType) {
        when (walletCategoryType) {
            WalletCategoryType.TRANSACTIONS -> {
                refreshTransactions()
                selectedCategory = WalletCategoryType.TRANSACTIONS
            }

            WalletCategoryType.VOUCHERS -> {
                refreshVouchers()
                selectedCategory = WalletCategoryType.VOUCHERS
            }
        }
    }

    fun handleWithdrawAmountClick(withdrawAllBalanceSelected: Boolean, partialWithdrawAmount: Double) {
        // The two leading blocks passed to launchWithGuard set loadingState to true and back to
        // false around the withdrawal.
        launchWithGuard({
            _loadingState.value = true
        }, {
            _loadingState.value = false
        }) {
            // This amount is used only for analytics and for the success screen. With full balance
            // selected it is the cached balanceAmount, for example 12.5 if balanceFlow last
            // emitted 12.5. The use case always receives the flag together with the unchanged
            // partialWithdrawAmount.
            val amount = if (withdrawAllBalanceSelected) balanceAmount else partialWithdrawAmount
            delay(300)
            val result = cashOutUseCase.withdraw(
                isWithdrawFullBalance = withdrawAllBalanceSelected,
                partialAmount = partialWithdrawAmount
            )
            when (result.status) {
                // On success the balance is re-fetched and the visible category refreshed before
                // navigating to the voucher built from the result payload.
                CashOutStatus.SUCCESS -> {
                    logEventAnalytics(WithdrawSuccessEvent(amount.toString()))
                    refreshUserBalanceUseCase.refresh()
                    refreshCurrentWalletCategory()
                    postVoucherNavigation(
                        voucherId = result.payload.voucherId,
                        formattedAmount = formatAmount(amount),
                        retailerId = result.payload.retailerId,
                        timestamp = result.payload.timestamp
                    )
                }

                CashOutStatus.CONTACT_OPAP -> {
                    postErrorMessage(R.string.i2)
                }

                // Both of these statuses show the same message.
                CashOutStatus.NO_BALANCE, CashOutStatus.FAILURE -> {
                    postErrorMessage(R.string.j2)
                }

                CashOutStatus.INVALID_STORE -> {
                    postErrorMessage(R.string.l2)
                }

                CashOutStatus.TRANSACTION_LIMIT_EXCEEDED -> {
                    postErrorMessage(R.string.Mz)
                }

                CashOutStatus.INSUFFICIENT_BALANCE -> {
                    postErrorMessage(R.string.Lz)
                }

                // From this status on, each result opens a message dialog destination from
                // cashOutDialogRouter instead of posting an error resource.
                CashOutStatus.MAINTENANCE -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.we)
                }

                CashOutStatus.UNSUPPORTED_DEVICE -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.Ae)
                }

                CashOutStatus.NO_INTERNET -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.xe)
                }

                CashOutStatus.BLUETOOTH_PERMISSION_DENIED -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.se)
                }

                CashOutStatus.BLUETOOTH_DISABLED -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.te)
                }

                CashOutStatus.LOCATION_PERMISSION_DENIED -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.ue)
                }

                CashOutStatus.LOCATION_SERVICES_DISABLED -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.ve)
                }

                CashOutStatus.NOT_INITIALIZED -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.ye)
                }

                CashOutStatus.OUT_OF_STORE -> {
                    _navigationEvent.value = cashOutDialogRouter.messageDestination(R.string.pq)
                }
            }

        }
    }

    /**
     * Opens the withdraw dialog with the label from the latest balance-history emission. If no
     * emission has arrived yet, the label is empty.
     */
    fun handleWithdrawClick() {
        logEventAnalytics(WithdrawClickEvent())
        launch {
            _navigationEvent.value = cashOutDialogRouter.requestDestination(
                requestKey = "WITHDRAW_REQUEST_KEY",
                withdrawLabel = withdrawLabel
            )
        }
    }

}
