/*
 * Keeps the Kino saved-bets screen's state and turns user actions into LiveData events for the
 * fragment to observe. The list of saved bets is loaded from a flow and mapped to items. Tapping
 * place on an item remembers it as the selected item and emits a place-bet dialog. Both editBet
 * and placeBet then work on that remembered item, so they do nothing until an item has been
 * selected. Placement results become success or error snackbars, title dialogs or error string
 * ids.
 */
package gr.dorberen.store.ui.bets.saved

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.bets.saved.model.SavedBetItem
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import unnamed.BaseViewModel
import unnamed.DeleteSavedBetUseCase
import unnamed.DialogArgsFactory2
import unnamed.EditBetDirections
import unnamed.KinoBetListMapper
import unnamed.KinoBetMapper
import unnamed.LogScreenClassUseCase
import unnamed.OperationResult2
import unnamed.PlaceSavedBetUseCase
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.SavedBetsUseCase
import unnamed.TrackedLiveData

class SavedBetsViewModel(
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val placeSavedBetUseCase: PlaceSavedBetUseCase,
    private val getSavedBetsUseCase: SavedBetsUseCase,
    private val deleteSavedBetUseCase: DeleteSavedBetUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val betAreaMapper: KinoBetMapper,
    private val savedBetsMapper: KinoBetListMapper,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Set only in onPlaceBetClicked. editBet and placeBet return early while it is null, or while
     * the item has no betAreaItem.
     */
    private var selectedItem: SavedBetItem? = null

    /**
     * Carries the navigation that editBet builds for the edit screen.
     */
    private val mutableDialogEvent = TrackedLiveData<NavDirections>()
    val dialogEvent: LiveData<NavDirections> = mutableDialogEvent

    /**
     * The Int is either an id or the dialog arguments from placeBetDialogRouter, with an optional
     * Bundle. The place-bet dialog, the title dialogs and the success and timeout messages all
     * share this one stream.
     */
    private val mutableSnackbar = TrackedLiveData<Pair<Int, Bundle?>>()
    val snackbar: LiveData<Pair<Int, Bundle?>> = mutableSnackbar

    private val mutableSavedBets = TrackedLiveData<List<SavedBetItem>>()
    val savedBets: LiveData<List<SavedBetItem>> = mutableSavedBets

    /**
     * Holds the coupon that is being edited. It is set before the edit navigation is emitted, so
     * observers already have the coupon when they navigate.
     */
    private val mutableBet = TrackedLiveData<KinoBet>()
    val bet: LiveData<KinoBet> = mutableBet

    /**
     * Holds string resource ids for the errors that placeBet reports without a dialog.
     */
    private val mutableErrorMessage = TrackedLiveData<Int>()
    val errorMessage: LiveData<Int> = mutableErrorMessage

    // Kept in the saved state so the saved bets are only loaded once
    private var isAlreadyCreated by SaveStateDelegate<Boolean?>(savedStateHandle, "SAVE_STATE_SAVED_BETS")

    /**
     * Only calls the use case. savedBets is not touched here; it changes only when the collected
     * flow emits again.
     */
    fun deleteSavedBet(item: SavedBetItem) {
        launch {
            deleteSavedBetUseCase.deleteSavedBet(
                OpapGame.KINO,
                item.id
            )
        }
    }

    /**
     * Rebuilds the KinoBet from the selected item and emits it, then picks the destination from
     * its coupon type.
     */
    fun editBet() {
        val item = selectedItem ?: return
        val bet = item.betAreaItem ?: return
        val kinoBet = betAreaMapper.toKinoBet(bet)
        mutableBet.value = kinoBet

        // Because this when is used as an expression, a new KinoCouponType value will not compile
        // until it gets a destination here.
        val navId = when (kinoBet.kinoCouponType) {
            KinoCouponType.NORMAL -> R.id.action_kinoSavedBets_to_kinoBetArea
            KinoCouponType.SIDEBETS_PARITY -> R.id.action_kinoSavedBets_to_kinoBetAreaMore
            KinoCouponType.SIDEBETS_COLUMNS -> R.id.action_kinoSavedBets_to_sidebets
        }
        // The navigation event is posted 300 ms after the bet value. The bet value itself was set
        // synchronously above.
        launch {
            delay(300)
            mutableDialogEvent.value = EditBetDirections.create(
                eventTriggered = false,
                navigationId = navId
            )
        }
    }

    fun initSavedBets() {
        // Null (never stored) and false both load; only true with bets already in memory skips.
        if (isAlreadyCreated == true && mutableSavedBets.value != null) return

        // collect suspends until the flow completes, so the flag is set only after completion. A
        // flow that never completes leaves the flag unset, and later calls load again.
        launch {
            getSavedBetsUseCase.fetchSavedBets(OpapGame.KINO)
                .flowOn(Dispatchers.IO)
                .collect {
                    // Every emission replaces the whole list; items are not merged.
                    mutableSavedBets.value = savedBetsMapper.mapBets(it)
                }
            isAlreadyCreated = true
        }
    }

    /**
     * result is passed on as the dialog's request key, so the answer to the dialog can be matched
     * back to this request. The item is stored before the dialog is emitted, so a later placeBet
     * or editBet works on this item.
     */
    fun onPlaceBetClicked(result: String, item: SavedBetItem) {
        launch {
            logScreenClassUseCase("KinoPlaceBetDialogFragment")
            selectedItem = item

            // The cost shown comes from item.amount converted to Float.
            mutableSnackbar.value = placeBetDialogRouter.createPlaceBetDialog(
                placeRequestKey = result,
                cost = item.amount.toFloat(),
                game = OpapGame.KINO,
                secondActionPlaceTextRes = R.string.kino_place_bet_title
            )
        }
    }

    /**
     * options may be null and is passed through unchanged. The bet is mapped before the progress
     * coroutine starts, so a missing selection never starts one.
     */
    fun placeBet(options: PlaceBetOptions?) {
        val item = selectedItem ?: return
        val bet = item.betAreaItem ?: return

        val kinoBet = betAreaMapper.toKinoBet(bet)

        launchWithProgress {
            // A fixed 300 ms wait comes before the placement call.
            delay(300)

            // Each result listed here is turned into exactly one UI output. Success sends a
            // snackbar id with a provider bundle, or a title dialog through snackbar, or a string
            // id through errorMessage.
            when (placeSavedBetUseCase(OpapGame.KINO, item.id, kinoBet, options)) {
                OperationResult2.SUCCESS -> {
                    mutableSnackbar.value = Pair(
                        R.id.success_savebet,
                        bundleOf("provider" to TicketProvider.ILOT_NUMERIC_PROVIDER)
                    )
                    // The balance is refreshed only after a successful placement, after the
                    // success message has been posted.
                    refreshUserBalanceUseCase.refreshBalance()
                }

                // Insufficient balance is reported as an error message id, not as a dialog.
                OperationResult2.INSUFFICIENT_BALANCE -> {
                    mutableErrorMessage.value = R.string.message_btn_deposit
                }

                OperationResult2.VOUCHER_ERROR -> {
                    mutableErrorMessage.value = R.string.incorrect_voucher
                }

                OperationResult2.LIMIT_EXCEEDED -> {
                    mutableErrorMessage.value = R.string.voucher_limit
                }

                OperationResult2.CONTACT_OPAP -> {
                    mutableErrorMessage.value = R.string.error_contact_support
                }

                OperationResult2.FAILURE -> {
                    mutableErrorMessage.value = R.string.error_place_ticket
                }

                OperationResult2.OUT_OF_STORE -> {
                    // Out-of-store, like the draw, maintenance, device, network, Bluetooth,
                    // location and initialization results below, is shown as a title-only dialog.
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_out_of_store
                    )
                }

                OperationResult2.INVALID_STORE -> {
                    mutableErrorMessage.value = R.string.store_asset_not_found
                }

                OperationResult2.RETAILER_NOT_OPERATIONAL -> {
                    mutableErrorMessage.value = R.string.error_retailer_not_operational
                }

                OperationResult2.UNAVAILABLE_DRAW_ERROR -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.bet_closed_status
                    )
                }

                OperationResult2.TIMEOUT -> {
                    // A timeout sends a plain snackbar id with no bundle, unlike the title
                    // dialogs.
                    mutableSnackbar.value = Pair(R.id.error_timeout, null)
                }

                OperationResult2.MAINTENANCE -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_maintenance
                    )
                }

                OperationResult2.UNSUPPORTED_DEVICE -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_unsupported_device
                    )
                }

                OperationResult2.NO_INTERNET -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_no_internet_connection
                    )
                }

                OperationResult2.BLUETOOTH_PERMISSION_DENIED -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_bluetooth_permission_denied
                    )
                }

                OperationResult2.BLUETOOTH_DISABLED -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_bluetooth_disabled
                    )
                }

                OperationResult2.LOCATION_PERMISSION_DENIED -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_location_permission_denied
                    )
                }

                OperationResult2.LOCATION_SERVICES_DISABLED -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_location_services_disabled
                    )
                }

                OperationResult2.NOT_INITIALIZED -> {
                    mutableSnackbar.value = placeBetDialogRouter.createTitleDialog(
                        requestKey = "",
                        title = R.string.error_not_initialized
                    )
                }
            }
        }
    }
}
