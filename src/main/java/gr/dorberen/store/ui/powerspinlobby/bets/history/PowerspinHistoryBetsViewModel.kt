/*
 * Backs the Powerspin bet history screen: it pages the stored Powerspin bets out of the local
 * database, maps each page to list items, and turns user actions into one-shot LiveData events
 * that the fragment answers by navigating or opening dialogs. A replay starts with
 * handleReplayBetClick, which records the chosen bet and its request key. openReplayBet, editBet
 * and placeBet then read that stored state, so calling them first makes editBet and placeBet do
 * nothing and gives openReplayBet a null cost. placeBet turns each placement outcome into either
 * an error string id or a destination with arguments, and loading changes only inside
 * refreshLocalBets.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.history

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BetEntityMapper
import unnamed.BetMapper
import unnamed.BetReplayAnalytics
import unnamed.BettingHistoryScreen
import unnamed.EditBetDirections
import unnamed.OperationResult2
import unnamed.DialogArgsFactory2
import unnamed.PlaceBetUseCase
import unnamed.PowerspinMyBetUiModel
import unnamed.PowerspinMyBetsUiMapper
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetUseCase
import unnamed.UpdateLocalBetsUseCase
import unnamed.formatAmountWithEuro

class PowerspinHistoryBetsViewModel(
    private val appDatabase: AppDatabase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val updateLocalBetUseCase: UpdateLocalBetUseCase,
    private val placeBetUseCase: PlaceBetUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val powerspinMyBetsUiMapper: PowerspinMyBetsUiMapper,
    private val powerspinPlaceBetMapper: BetMapper,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val betEntityMapper: BetEntityMapper,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Set only by handleReplayBetClick. While it is null, editBet and placeBet return at once and
     * openReplayBet passes a null cost.
     */
    private var selectedBet: PowerspinMyBetUiModel? = null
    /**
     * Holds the request key given to the last replay click, so openReplayBet reopens the place-bet
     * dialog under that same key. It stays empty until the first replay click.
     */
    private var replayPlaceResult = ""

    private val _betToEdit = TrackedLiveData<PowerspinBet>()
    val betToEdit: LiveData<PowerspinBet>
        get() = _betToEdit

    private val _navigation = TrackedLiveData<NavDirections>()
    val navigation: LiveData<NavDirections>
        get() = _navigation

    /**
     * Each value pairs a destination id with its argument bundle. The bundle is null only for the
     * missing-bets destination.
     */
    private val _fragmentResults = TrackedLiveData<Pair<Int, Bundle?>>()
    val fragmentResults: LiveData<Pair<Int, Bundle?>>
        get() = _fragmentResults

    /**
     * Carries string resource ids, never text, so the view resolves the message itself.
     */
    private val _errorMessages = TrackedLiveData<Int>()
    val errorMessages: LiveData<Int>
        get() = _errorMessages

    /**
     * This is true only while refreshLocalBets runs the local bet update.
     */
    private val _loading = MutableStateFlow(value = false)
    val loading: StateFlow<Boolean>
        get() = _loading

    /**
     * Stored in the SavedStateHandle under this key, so it outlives process recreation, unlike
     * isPagerCreated. It is null until initBetsHistory first runs.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle = savedStateHandle,
        key = "SAVE_STATE_POWERSPIN_HISTORY_BETS",
    )

    /**
     * Not saved, so it is false again after process recreation and the pager is rebuilt.
     */
    private var isPagerCreated = false

    /**
     * The bet to edit is published synchronously and the navigation only after 300 ms, so
     * betToEdit holds its value before the edit destination opens.
     */
    fun editBet() {
        val bet = selectedBet ?: return
        _betToEdit.setValue(powerspinPlaceBetMapper.toPowerspinBet(bet))

        launch {
            delay(timeMillis = 300)
            _navigation.setValue(EditBetDirections.actionEditBet())
        }
    }

    /**
     * Stays an empty flow until the coroutine in initBetsHistory assigns it. A collector that
     * reads it before then gets nothing and must read it again.
     */
    var betsFlow: Flow<PagingData<PowerspinMyBetUiModel>> = emptyFlow()

    fun showBarcode(item: PowerspinMyBetUiModel) {
        postBarcodeResult(item)
    }

    /**
     * With a null item, barcode and netAmount become empty strings and every other argument is
     * null. netAmount is the winning amount formatted with the euro sign, while the tax and gross
     * amounts pass through unformatted.
     */
    private fun postBarcodeResult(item: PowerspinMyBetUiModel?) {
        val fragmentResult = Pair(first = R.id.betDetailsDestination, second = bundleOf(
            Pair(first = "requestKey", second = "HISTORY_BETS_BET_BARCODE_REQUEST_KEY"),
            Pair(first = "barcode", second = item?.barcode ?: ""),
            Pair(first = "taxAmount", second = item?.taxAmount),
            Pair(first = "netAmount", second = item?.winningAmount?.formatAmountWithEuro() ?: ""),
            Pair(first = "grossAmount", second = item?.grossAmount),
            Pair(first = "dateCreated", second = item?.date),
            Pair(first = "firstDrawDate", second = item?.firstParticipatingDrawDate),
            Pair(first = "firstDrawNumber", second = item?.firstParticipatingDraw),
            Pair(first = "lastDrawDate", second = item?.lastParticipatingDrawDate),
            Pair(first = "lastDrawNumber", second = item?.lastParticipatingDraw),
        ))

        _fragmentResults.setValue(fragmentResult)
    }

    /**
     * The analytics event sends the cost as a string. The old-stake dialog uses its own fixed
     * request key, whereas the place-bet dialog is keyed by placeResult and gets the cost as a
     * Float.
     */
    fun handleReplayBetClick(placeResult: String, item: PowerspinMyBetUiModel) {
        logEventAnalytics(BetReplayAnalytics(gameType = "POWERSPIN", amount = item.cost.toString()))
        launch {
            selectedBet = item
            replayPlaceResult = placeResult

            // Old-stake bets go to the old-stake dialog instead of the place-bet dialog. The
            // stored bet and key are still set first, so openReplayBet can continue the replay
            // later.
            if (item.isOldStake) {
                _fragmentResults.setValue(
                    Pair(
                        first = R.id.oldStakeDestination,
                        second = bundleOf(
                            Pair(first = "requestKey", second = "PS_HISTORY_BETS_OLD_STAKE_REQUEST_KEY"),
                        ),
                    ),
                )
            } else {
                _fragmentResults.setValue(
                    placeBetDialogRouter.createPlaceBetDialog(
                        placeRequestKey = placeResult,
                        cost = item.cost.toFloat(),
                        game = OpapGame.POWERSPIN,
                        secondActionPlaceTextRes = R.string.powerspin_text_confirmation_my_pending_bets,
                    ),
                )
            }
        }
    }

    /**
     * A missing barcode is passed as an empty string instead of skipping the update.
     */
    fun handleRetrieveBetClick(item: PowerspinMyBetUiModel) {
        launchWithProgress {
            updateLocalBetUseCase(barcode = item.barcode ?: "")
        }
    }

    /**
     * The screen event is logged before the guard, so it is recorded even when the pager already
     * exists.
     */
    fun initBetsHistory() {
        logEventAnalytics(BettingHistoryScreen())

        // After the first call on this ViewModel instance the pager is not built again. The
        // screen event is still logged on every call.
        if (isAlreadyCreated == true && isPagerCreated) {
            return
        }

        // The pager is built in a coroutine, but both flags below are set synchronously right
        // after launch. betsFlow can therefore still be empty when the flags already say the pager
        // exists.
        launch {
            val pager = Pager(
                config = PagingConfig(
                    pageSize = 10,
                ),
            ) {
                // Paging calls this factory again on every invalidation, so each refresh runs a
                // new query filtered by the Powerspin game name.
                appDatabase.getBetDao().observeBetsById(game = OpapGame.POWERSPIN.gameName)
            }.flow.cachedIn(viewModelScope)

            // cachedIn ties the cached pages to viewModelScope, so a new collector, for example
            // after a configuration change, reuses the loaded pages instead of querying again.
            betsFlow = BetsHistoryFlow(
                pagingFlow = pager,
                model = this@PowerspinHistoryBetsViewModel,
            )
        }

        isAlreadyCreated = true
        isPagerCreated = true
    }

    /**
     * Fire-and-forget: the caller does not wait for the event to be logged.
     */
    fun logEventAnalytics(analyticsEvent: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticCase = analyticsEvent)
        }
    }

    /**
     * Reopens the place-bet dialog with the key and cost stored by the last replay click, after a
     * 300 ms delay.
     */
    fun openReplayBet() {
        launch {
            delay(timeMillis = 300)
            _fragmentResults.setValue(
                placeBetDialogRouter.createPlaceBetDialog(
                    placeRequestKey = replayPlaceResult,
                    cost = selectedBet?.cost?.toFloat(),
                    game = OpapGame.POWERSPIN,
                    secondActionPlaceTextRes = R.string.powerspin_text_confirmation_my_pending_bets,
                ),
            )
        }
    }

    /**
     * The bet is mapped before the coroutine starts, so a selectedBet changed during the 300 ms
     * delay does not alter what is placed.
     */
    fun placeBet(options: PlaceBetOptions?) {
        val bet = selectedBet ?: return

        val powerspinBet = powerspinPlaceBetMapper.toPowerspinBet(bet)
        launchWithProgress {
            delay(timeMillis = 300)
            when (placeBetUseCase.placeBet(
                game = OpapGame.POWERSPIN,
                coupon = powerspinBet,
                options = options,
            )) {
                // The success destination is posted before the balance refresh, so the dialog does
                // not wait for that network work.
                OperationResult2.SUCCESS -> {
                    _fragmentResults.setValue(
                        Pair(
                            first = R.id.betSuccessDestination,
                            second = bundleOf(Pair(first = "provider", second = TicketProvider.ILOT_NUMERIC_PROVIDER)),
                        ),
                    )
                    refreshUserBalanceUseCase.refreshBalance()
                }

                // An insufficient balance is reported with the user-balance error string.
                OperationResult2.INSUFFICIENT_BALANCE -> _errorMessages.setValue(R.string.error_get_user_balance)
                OperationResult2.LIMIT_EXCEEDED -> _errorMessages.setValue(R.string.error_max_bet)
                OperationResult2.VOUCHER_ERROR -> _errorMessages.setValue(R.string.vaouchers_error)
                OperationResult2.INVALID_STORE -> _errorMessages.setValue(R.string.place_bet_error_invalid_store)
                OperationResult2.CONTACT_OPAP -> _errorMessages.setValue(R.string.place_bet_error_contact)
                OperationResult2.FAILURE -> _errorMessages.setValue(R.string.place_bet_error_failure)
                OperationResult2.RETAILER_NOT_OPERATIONAL -> _errorMessages.setValue(R.string.retailer_inactive_error_message)
                // A timeout sends the user to the missing-bets destination with no arguments
                // instead of showing an error message.
                OperationResult2.TIMEOUT -> _fragmentResults.setValue(
                    Pair(
                        first = R.id.missingBetsDestination,
                        second = null,
                    ),
                )

                // Every dialog branch from here on passes an empty request key, so none of them
                // sends a result back under a known key.
                OperationResult2.MAINTENANCE -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.maintenance_error,
                    ),
                )

                OperationResult2.UNSUPPORTED_DEVICE -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_unsupported_printer,
                    ),
                )

                OperationResult2.NO_INTERNET -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_no_internet,
                    ),
                )

                OperationResult2.BLUETOOTH_PERMISSION_DENIED -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_bluetooth_permission_denied,
                    ),
                )

                OperationResult2.BLUETOOTH_DISABLED -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_bluetooth_disabled,
                    ),
                )

                OperationResult2.LOCATION_PERMISSION_DENIED -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_location_permission_denied,
                    ),
                )

                OperationResult2.LOCATION_SERVICES_DISABLED -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_location_services_disabled,
                    ),
                )

                OperationResult2.NOT_INITIALIZED -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.ticket_issuing_error_sdk_not_initialized,
                    ),
                )

                OperationResult2.OUT_OF_STORE -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.place_bet_error_store_out_of_service,
                    ),
                )

                OperationResult2.UNAVAILABLE_DRAW_ERROR -> _fragmentResults.setValue(
                    placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.gpa_error_prematch_draw_not_exists,
                    ),
                )
            }
        }
    }

    /**
     * The loading flag is emitted inside launchWithProgress, which brackets the same work with its
     * own progress handling.
     */
    fun refreshLocalBets() {
        launchWithProgress {
            _loading.emit(value = true)
            updateLocalBetsUseCase(game = OpapGame.POWERSPIN)
            _loading.emit(value = false)
        }
    }

    // Maps every page of stored bets to the items shown in the history list.
    private class BetsHistoryFlow(
        private val pagingFlow: Flow<PagingData<BetEntity>>,
        private val model: PowerspinHistoryBetsViewModel,
    ) : Flow<PagingData<PowerspinMyBetUiModel>> {
        /**
         * Each collection starts a new collection of the cached paging flow with a new mapping
         * collector, so the mapping is done again for every subscriber.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<PowerspinMyBetUiModel>>) {
            pagingFlow.collect(
                collector = BetsHistoryFlowCollector(
                    collector = collector,
                    model = model,
                ),
            )
        }

        private class BetsHistoryFlowCollector(
            private val collector: FlowCollector<PagingData<PowerspinMyBetUiModel>>,
            private val model: PowerspinHistoryBetsViewModel,
        ) : FlowCollector<PagingData<BetEntity>> {
            /**
             * Each upstream PagingData is mapped in two stages, entities to bets and then bets to
             * list items, and forwarded as exactly one downstream emission. The nested class may
             * reach the ViewModel's private mappers because it is declared inside it.
             */
            override suspend fun emit(value: PagingData<BetEntity>) {
                val pagingDataBets = model.betEntityMapper.mapBetsFlow(value)
                val pagingDataMyBets = model.powerspinMyBetsUiMapper.mapWagersAsync(pagingDataBets)
                collector.emit(pagingDataMyBets)
            }
        }
    }

    companion object
}
