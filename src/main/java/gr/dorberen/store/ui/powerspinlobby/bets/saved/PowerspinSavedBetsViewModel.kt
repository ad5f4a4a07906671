/*
 * Backs a screen of saved Powerspin bets, covering listing, deleting, editing and placing a chosen
 * bet. initSavedBets collects the saved bets as a flow, maps each emission to UI items and keeps
 * them in currentBets, which deleteSavedBet trims and republishes. onPlaceBetClicked must run
 * first in the placing path: it stores selectedBet and lastResult, which openPlaceBet, editBet and
 * placeBet then read. Results reach the UI through LiveData for navigation, dialogs, errors, the
 * list and the edited bet, while isLoading is a StateFlow.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.saved

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.powerspinlobby.bets.saved.model.PowerspinSavedBetUiItem
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import unnamed.BaseViewModel
import unnamed.DeleteSavedBetUseCase
import unnamed.DialogArgsFactory2
import unnamed.OperationResult2
import unnamed.PlaceSavedBetUseCase
import unnamed.PowerspinTicketMapper
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.ResourceIds
import unnamed.SavedBetsDirections
import unnamed.SavedBetsUseCase
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetsUseCase

class PowerspinSavedBetsViewModel(
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val placeBetDialogRouter: DialogArgsFactory2,
    private val placeSavedBetUseCase: PlaceSavedBetUseCase,
    private val getSavedBetsUseCase: SavedBetsUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val deleteSavedBetUseCase: DeleteSavedBetUseCase,
    private val powerspinSavedBetsUiMapper: PowerspinTicketMapper,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Set only by onPlaceBetClicked. While it is null, editBet and placeBet do nothing and
     * openPlaceBet builds its dialog with a null cost.
     */
    private var selectedBet: PowerspinSavedBetUiItem? = null
    /**
     * Replaced on every flow emission in initSavedBets and shrunk in place by deleteSavedBet; each
     * change is posted to savedBets.
     */
    private var currentBets = mutableListOf<PowerspinSavedBetUiItem>()

    private val mutableNavigationEvent = TrackedLiveData<NavDirections>()
    val navigationEvent = mutableNavigationEvent as LiveData<NavDirections>

    /**
     * A destination or dialog id paired with optional arguments. It carries the place-bet dialog,
     * the success and timeout dialogs and the title dialogs for other place-bet results.
     */
    private val mutableMessage = TrackedLiveData<Pair<Int, Bundle?>>()
    val message = mutableMessage as LiveData<Pair<Int, Bundle?>>

    private val mutableSavedBets = TrackedLiveData<List<PowerspinSavedBetUiItem>>()
    val savedBets = mutableSavedBets as LiveData<List<PowerspinSavedBetUiItem>>

    private val mutableEditedBet = TrackedLiveData<PowerspinBet>()
    val editedBet = mutableEditedBet as LiveData<PowerspinBet>

    /**
     * Holds string resource ids for place-bet failures that are shown as plain errors rather than
     * dialogs.
     */
    private val mutableErrorMessage = TrackedLiveData<Int>()
    val errorMessage = mutableErrorMessage as LiveData<Int>

    /**
     * Goes false after each list emission in initSavedBets and wraps the update in
     * refreshLocalBets.
     */
    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading

    /**
     * The request key from the latest onPlaceBetClicked, reused by openPlaceBet; it stays empty
     * until that first call.
     */
    private var lastResult: String = ""

    // Kept in the saved state so the saved bets are loaded only once
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle,
        STATE_SAVED_BETS
    )

    /**
     * Only ids that parse as Int are deleted; an id such as "abc" makes the call a no-op. The item
     * leaves the in-memory list only after the delete call returns, so a throwing delete leaves
     * the list unchanged.
     */
    fun deleteSavedBet(item: PowerspinSavedBetUiItem) {
        item.uiModel.id.toIntOrNull()?.let {
            launch {
                deleteSavedBetUseCase.deleteSavedBet(OpapGame.POWERSPIN, it)
                currentBets.remove(item)
                mutableSavedBets.postValue(currentBets)
            }
        }
    }

    /**
     * The bet is posted at once and the navigation only CLICK_DELAY (300 ms) later, so editedBet
     * already holds the bet when the edit navigation is emitted.
     */
    fun editBet() {
        selectedBet?.let { bet ->
            mutableEditedBet.postValue(bet.bet)
            launch {
                delay(CLICK_DELAY)
                mutableNavigationEvent.postValue(
                    SavedBetsDirections.editBet()
                )
            }
        }
    }

    fun initSavedBets() {
        // A null value, when nothing has been stored yet, counts the same as false; true skips
        // only with bets already in memory.
        if ((isAlreadyCreated == true && mutableSavedBets.value != null).not()) {
            // Waits 600 ms before subscribing to the saved bets.
            launch {
                delay(600)
                // The upstream runs on the IO dispatcher. Each emission replaces currentBets
                // entirely, so the UI always shows the latest full list.
                getSavedBetsUseCase.fetchSavedBets(OpapGame.POWERSPIN)
                    .flowOn(Dispatchers.IO)
                    .collect {
                        currentBets =
                            powerspinSavedBetsUiMapper.mapBets(it).toMutableList()
                        mutableSavedBets.postValue(currentBets)
                        mutableIsLoading.emit(false)
                    }
                // Reached only once collect returns, meaning the flow has completed. While the
                // flow stays open the flag is not set, and a later call fetches again.
                isAlreadyCreated = true
            }
        }
    }

    /**
     * Remembers the bet and the result key for the later steps. It then asks the router for a
     * place-bet dialog that uses the key as its request key and the bet's cost as a Float.
     */
    fun onPlaceBetClicked(result: String, item: PowerspinSavedBetUiItem) {
        launch {
            selectedBet = item
            lastResult = result
            mutableMessage.postValue(
                placeBetDialogRouter.createPlaceBetDialog(
                    placeRequestKey = result,
                    cost = item.uiModel.cost.toFloat(),
                    game = OpapGame.POWERSPIN,
                    secondActionPlaceTextRes = ResourceIds.placeBetLabel
                )
            )
        }
    }

    /**
     * Rebuilds the same place-bet dialog after CLICK_DELAY from the stored key and the selected
     * bet's cost, without needing the item again.
     */
    fun openPlaceBet() {
        launch {
            delay(CLICK_DELAY)
            val amount = selectedBet?.uiModel?.cost?.toFloat()
            mutableMessage.postValue(
                placeBetDialogRouter.createPlaceBetDialog(
                    placeRequestKey = lastResult,
                    cost = amount,
                    game = OpapGame.POWERSPIN,
                    secondActionPlaceTextRes = ResourceIds.placeBetLabel
                )
            )
        }
    }

    /**
     * Works only with a selected bet whose id parses as Int; otherwise nothing is sent. The coupon
     * is read from selectedBet when the use case is called, after the 300 ms delay.
     */
    fun placeBet(options: PlaceBetOptions?) {
        selectedBet?.let { item ->
            item.uiModel.id.toIntOrNull()?.let { betId ->
                launchWithProgress {
                    delay(CLICK_DELAY)

                    val result = placeSavedBetUseCase.invoke(
                        game = OpapGame.POWERSPIN,
                        id = betId,
                        coupon = selectedBet!!.bet,
                        placeBetOptions = options
                    )
                    // Store, balance, limit, voucher and generic failures go to errorMessage as
                    // resource ids. Timeout, device, permission, connectivity and availability
                    // results go to message as dialogs, and success shows the ticket success
                    // dialog.
                    when (result) {
                        OperationResult2.SUCCESS -> {
                            mutableMessage.postValue(
                                Pair(
                                    R.id.action_global_ticketSuccessDialog,
                                    bundleOf("provider" to TicketProvider.ILOT_NUMERIC_PROVIDER)
                                )
                            )
                            // The balance is refreshed only after a successful placement, and only
                            // after the success dialog has been posted.
                            refreshUserBalanceUseCase.refreshBalance()
                        }

                        OperationResult2.INSUFFICIENT_BALANCE -> {
                            mutableErrorMessage.postValue(ResourceIds.insufficientBalanceError)
                        }

                        OperationResult2.LIMIT_EXCEEDED -> {
                            mutableErrorMessage.postValue(ResourceIds.limitExceededError)
                        }

                        OperationResult2.VOUCHER_ERROR -> {
                            mutableErrorMessage.postValue(ResourceIds.voucherError)
                        }

                        OperationResult2.CONTACT_OPAP -> {
                            mutableErrorMessage.postValue(ResourceIds.contactSupportError)
                        }

                        OperationResult2.FAILURE -> {
                            mutableErrorMessage.postValue(ResourceIds.placeBetFailedError)
                        }

                        OperationResult2.INVALID_STORE -> {
                            mutableErrorMessage.postValue(ResourceIds.invalidStoreError)
                        }

                        OperationResult2.RETAILER_NOT_OPERATIONAL -> {
                            mutableErrorMessage.postValue(ResourceIds.retailerNotOperationalError)
                        }

                        // The timeout dialog is opened with no arguments, unlike the success
                        // dialog, which receives a ticket provider.
                        OperationResult2.TIMEOUT -> {
                            mutableMessage.postValue(
                                Pair(
                                    R.id.action_global_timeoutDialog,
                                    null
                                )
                            )
                        }

                        // Each remaining case uses a title dialog from the router with the message
                        // resource matching the result.
                        OperationResult2.MAINTENANCE ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.maintenanceMessage))

                        OperationResult2.UNSUPPORTED_DEVICE ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.unsupportedDeviceMessage))

                        OperationResult2.NO_INTERNET ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.noInternetMessage))

                        OperationResult2.BLUETOOTH_PERMISSION_DENIED ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.bluetoothPermissionDeniedMessage))

                        OperationResult2.BLUETOOTH_DISABLED ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.bluetoothDisabledMessage))

                        OperationResult2.LOCATION_PERMISSION_DENIED ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.locationPermissionDeniedMessage))

                        OperationResult2.LOCATION_SERVICES_DISABLED ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.locationServicesDisabledMessage))

                        OperationResult2.NOT_INITIALIZED ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.notInitializedMessage))

                        OperationResult2.OUT_OF_STORE ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.outOfStoreMessage))

                        OperationResult2.UNAVAILABLE_DRAW_ERROR ->
                            mutableMessage.postValue(placeBetDialogRouter.createTitleDialog("", ResourceIds.unavailableDrawMessage))
                    }
                }
            }
        }
    }

    /**
     * Sets isLoading to true around the local update and back to false when it returns. It does
     * not change currentBets or savedBets itself.
     */
    fun refreshLocalBets() {
        launchWithProgress {
            mutableIsLoading.emit(true)
            updateLocalBetsUseCase.invoke(OpapGame.POWERSPIN)
            mutableIsLoading.emit(false)
        }
    }

    companion object {
        /**
         * Key under which isAlreadyCreated is kept in the SavedStateHandle.
         */
        private const val STATE_SAVED_BETS = "SAVE_STATE_POWERSPIN_SAVED_BETS"
        /**
         * Delay in milliseconds applied before acting in editBet, openPlaceBet and placeBet.
         */
        private const val CLICK_DELAY = 300L
    }
}
