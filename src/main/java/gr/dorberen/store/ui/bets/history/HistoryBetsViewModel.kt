/*
 * Backs the Kino betting history screen: it pages locally stored Kino bets from the database into
 * list items and turns user actions on a selected bet into navigation, dialog and message events
 * for the screen to observe. initBetsHistory must run before the screen collects historyBets,
 * because the flow stays empty until its coroutine replaces it. A replay click stores the tapped
 * item in selectedItem, and both editBet and placeBet read that item later, so they do nothing
 * before a replay click has run. Place-bet outcomes are split between plain message ids and dialog
 * events built by the dialog factory.
 */
package gr.dorberen.store.ui.bets.history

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
import gr.dorberen.store.R
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BetAreaItem
import unnamed.BetEntityMapper
import unnamed.BetReplayAnalytics
import unnamed.BettingHistoryScreen
import unnamed.HistoryBetItem
import unnamed.HistoryBetsDirections
import unnamed.HistoryBetsMapper
import unnamed.KinoBetMapper
import unnamed.LogScreenClassUseCase
import unnamed.DialogArgsFactory2
import unnamed.OperationResult2.*
import unnamed.PlaceBetUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetUseCase
import unnamed.UpdateLocalBetsUseCase
import unnamed.formatAmountWithEuro
import unnamed.formatMillis

/**
 * Every action is either fire-and-forget through launch or wrapped in launchWithProgress, and
 * results reach the UI only through the LiveData pairs below, never as return values.
 */
class HistoryBetsViewModel(
    private val appDatabase: AppDatabase,
    private val betEntityMapper: BetEntityMapper,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val updateLocalBetUseCase: UpdateLocalBetUseCase,
    private val placeBetUseCase: PlaceBetUseCase,
    private val historyBetsMapper: HistoryBetsMapper,
    private val betAreaMapper: KinoBetMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Set only inside handleReplayBetClick's coroutine, so it stays null until that coroutine has
     * run, and editBet and placeBet return silently while it is null.
     */
    private var selectedItem: HistoryBetItem? = null

    /**
     * Persisted through SaveStateDelegate under this key, unlike selectedItem, so initBetsHistory
     * can skip rebuilding the pager when the flag is already true and this instance built it.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_HISTORY_BETS")

    /** Held only in memory, so a recreated instance builds its own pager. */
    private var isPagerBuilt = false

    private val _navigationEvents = TrackedLiveData<NavDirections>()
    val navigationEvents: LiveData<NavDirections> = _navigationEvents
    /**
     * Pairs a dialog destination id with its arguments; the bundle is null for the transaction
     * timeout dialog.
     */
    private val _dialogEvents = TrackedLiveData<Pair<Int, Bundle?>>()
    val dialogEvents: LiveData<Pair<Int, Bundle?>> = _dialogEvents
    private val _betToEditEvents = TrackedLiveData<KinoBet>()
    val betToEditEvents: LiveData<KinoBet> = _betToEditEvents
    private val _messageEvents = TrackedLiveData<Int>()
    val messageEvents: LiveData<Int> = _messageEvents

    /**
     * Reassigned asynchronously by initBetsHistory, so a collector that reads it before that
     * coroutine runs holds the empty flow and never sees any data.
     */
    var historyBets: Flow<PagingData<HistoryBetItem>> = emptyFlow()

    fun editBet() {
        // Only acts when a replay click has stored an item that has a bet area; otherwise nothing
        // is posted.
        selectedItem?.betAreaItem?.let { betAreaItem ->
            val bet = betAreaMapper.toKinoBet(betAreaItem)
            // The bet is posted right away, while navigation waits for the 300 ms delay below, so
            // the bet event is always emitted before the navigation event.
            _betToEditEvents.value = bet
            // Used as a value, so the when must cover every coupon type; each type opens its own
            // betting screen.
            val destinationId = when (bet.kinoCouponType) {
                KinoCouponType.NORMAL -> R.id.bets_normal
                KinoCouponType.SIDEBETS_PARITY -> R.id.bets_sidebets_parity
                KinoCouponType.SIDEBETS_COLUMNS -> R.id.bets_sidebets_columns
            }
            launch {
                delay(300)
                _navigationEvents.value = HistoryBetsDirections.actionToGame(false, destinationId)
            }
        }
    }

    fun handleBetBarcodeDismissed() {
        launchWithProgress {
            // Refreshes all locally stored Kino bets after the barcode dialog closes, with
            // progress shown while it runs.
            updateLocalBetsUseCase(OpapGame.KINO)
        }
    }

    fun handleReplayBetClick(placeResult: String, item: HistoryBetItem) {
        // A null bet area or winning amount yields an empty string, so the analytics event is
        // still logged.
        val amount = item.betAreaItem?.winningAmount?.toString().orEmpty()
        logEventAnalytics(BetReplayAnalytics("KINO", amount))
        launch {
            logScreenClassUseCase("KinoPlaceBetDialogFragment")
            // Stored before the dialog is posted, so a confirmation from that dialog finds this
            // item when placeBet runs.
            selectedItem = item
            val dialogArgs = placeBetDialogRouter.createPlaceBetDialog(
                placeResult,
                item.cost?.toFloat(),
                OpapGame.KINO,
                R.string.game_mini_dialog_placebet_title_kino
            )
            _dialogEvents.value = dialogArgs
        }
    }

    fun handleRetrieveBetClick(item: HistoryBetItem) {
        launchWithProgress {
            // A missing barcode is sent as an empty string instead of skipping the update.
            updateLocalBetUseCase(item.betAreaItem?.barcode.orEmpty())
        }
    }

    fun showBetBarcode(item: HistoryBetItem) {
        postBetBarcodeBundle(item.betAreaItem)
    }

    fun initBetsHistory() {
        logEventAnalytics(BettingHistoryScreen())
        // The screen event above is logged on every call; the pager is rebuilt only when either
        // flag is false, for example after a process restore where the saved flag is true but the
        // in-memory one is not.
        if (isAlreadyCreated == true && isPagerBuilt) return
        launch {
            // Each invalidation calls the factory lambda for a fresh paging source, which loads
            // ten rows per page filtered by the Kino game name.
            val loadedData = Pager(
                PagingConfig(
                    pageSize = 10
                )
            ) {
                appDatabase.getBetDao().observeBetsById(OpapGame.KINO.gameName)
            }.flow.cachedIn(viewModelScope)

            historyBets = loadedData
                .map { betEntityMapper.mapBetsFlow(it) }
                .map { historyBetsMapper.map(it) }
        }

        // Both flags are set synchronously, before the launched coroutine has necessarily assigned
        // historyBets.
        isAlreadyCreated = true
        isPagerBuilt = true
    }

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launch { logEventUseCase.logCase(analyticCase) }
    }

    fun placeBet(options: PlaceBetOptions?) {
        // Without a stored replay item there is nothing to place, so the call returns with no
        // event.
        val historyBetItem = selectedItem?.betAreaItem ?: return
        val kinoBet = betAreaMapper.toKinoBet(historyBetItem)

        launchWithProgress {
            // The 300 ms pause happens inside the progress wrapper, so the progress indicator
            // shows for at least that long.
            delay(300)
            when (placeBetUseCase.placeBet(OpapGame.KINO, kinoBet, options)) {
                SUCCESS -> {
                    _dialogEvents.value = R.id.dialog_placebet_success to bundleOf(
                        "provider" to TicketProvider.ILOT_NUMERIC_PROVIDER
                    )
                    // The balance refresh starts only after the success dialog event has been
                    // posted.
                    refreshUserBalanceUseCase.refreshBalance()
                }

                // These outcomes post only a string id for a message, while the ones below post
                // dialog events.
                INSUFFICIENT_BALANCE -> _messageEvents.value = R.string.dialog_placebet_warning3
                LIMIT_EXCEEDED -> _messageEvents.value = R.string.dialog_placebet_warning5
                VOUCHER_ERROR -> _messageEvents.value = R.string.dialog_placebet_warning10
                INVALID_STORE -> _messageEvents.value = R.string.dialog_placebet_warning2
                CONTACT_OPAP -> _messageEvents.value = R.string.dialog_placebet_warning1
                FAILURE -> _messageEvents.value = R.string.dialog_placebet_warning7
                RETAILER_NOT_OPERATIONAL -> _messageEvents.value = R.string.dialog_placebet_warning6

                TIMEOUT -> _dialogEvents.value = R.id.dialog_placebet_transaction_timeout to null
                // Each of these dialogs is built with an empty title, so only the message resource
                // differs between outcomes.
                MAINTENANCE -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_placebet_maintenance_error)
                UNSUPPORTED_DEVICE -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_unsupported_device_error)
                NO_INTERNET -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_no_internet_error)

                BLUETOOTH_PERMISSION_DENIED -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_bluetooth_permission_error)
                BLUETOOTH_DISABLED -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_bluetooth_error)
                LOCATION_PERMISSION_DENIED -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_location_permission_error)
                LOCATION_SERVICES_DISABLED -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_location_error)

                NOT_INITIALIZED -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_ticket_not_initialized_error)
                OUT_OF_STORE -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_placebet_warning8)
                UNAVAILABLE_DRAW_ERROR -> _dialogEvents.value = placeBetDialogRouter.createTitleDialog("", R.string.dialog_placebet_error1);
            }
        }
    }

    private fun postBetBarcodeBundle(historyBetItem: BetAreaItem?) {

        val dialogId = R.id.dialog_barcode
        // Every value is a String: absent fields become empty strings, so a null item produces a
        // bundle with only the request key filled in.
        val bundle = bundleOf(
            "requestKey" to "HISTORY_BETS_BET_BARCODE_REQUEST_KEY",
            "barcode" to historyBetItem?.barcode.orEmpty(),
            "taxAmount" to historyBetItem?.taxAmount?.let { it.formatAmountWithEuro() }.orEmpty(),
            "netAmount" to historyBetItem?.winningAmount?.let { it.formatAmountWithEuro() }.orEmpty(),
            "grossAmount" to historyBetItem?.grossAmount?.let { it.formatAmountWithEuro() }.orEmpty(),
            "dateCreated" to historyBetItem?.let {
                it.date.formatMillis("dd MMM yyyy, HH:mm")
            }.orEmpty(),
            "firstDrawDate" to historyBetItem?.firstParticipatingDrawDate?.let {
                it.formatMillis("dd MMM yyyy, HH:mm")
            }.orEmpty(),
            "firstDrawNumber" to historyBetItem?.firstParticipatingDraw?.toString().orEmpty(),
            "lastDrawDate" to historyBetItem?.lastParticipatingDrawDate?.let {
                it.formatMillis("dd MMM yyyy, HH:mm")
            }.orEmpty(),
            "lastDrawNumber" to historyBetItem?.lastParticipatingDraw?.toString().orEmpty()
        )

        _dialogEvents.value = dialogId to bundle
    }
}
