/*
 * Loads the Powerspin open bets, maps them to UI models for bets, and turns a tapped bet into a
 * navigation request of destination id plus argument bundle on dialogEvents. initOpenBets collects
 * the open-bets flow on the IO dispatcher and clears the loading flag on each emission. It sets
 * the saved-state flag only after the flow ends. refreshLocalBets raises the loading flag around
 * the local update use case.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.open

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.R
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import unnamed.BaseViewModel
import unnamed.GetOpenBetsUseCase
import unnamed.PowerspinMyBetUiModel
import unnamed.PowerspinMyBetsUiMapper
import unnamed.UpdateLocalBetsUseCase
import unnamed.formatAmountWithEuro

class PowerspinOpenBetsViewModel(
    private val getOpenBetsUseCase: GetOpenBetsUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val powerspinMyBetsUiMapper: PowerspinMyBetsUiMapper,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Holds the last dialog request, which LiveData replays to new observers. The fragment skips
     * that replay by comparing identity.
     */
    private val dialogMutable = MutableLiveData<Pair<Int, Bundle>>()
    val dialogEvents: LiveData<Pair<Int, Bundle>> = dialogMutable

    private val betsMutable = MutableLiveData<List<PowerspinMyBetUiModel>>()
    val bets: LiveData<List<PowerspinMyBetUiModel>> = betsMutable

    /**
     * Starts false and is set true only by refreshLocalBets. It is cleared there and on every
     * open-bets emission.
     */
    private val loadingMutable = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = loadingMutable

    // Kept in the saved state so the bets are loaded only once.
    private val saveStateDelegate = SaveStateDelegate<Boolean?>(savedStateHandle, "SAVE_STATE_POWERSPIN_OPEN_BETS")
    private var isAlreadyCreated by saveStateDelegate

    fun onBetClicked(item: PowerspinMyBetUiModel) {
        showBarcodeDialog(item)
    }

    private fun showBarcodeDialog(item: PowerspinMyBetUiModel?) {
        // A null item still builds a bundle: barcode and netAmount fall back to empty strings, and
        // the other values go in as null. netAmount is winningAmount passed through
        // formatAmountWithEuro.
        dialogMutable.value = R.id.live_draw_bet_barcode_dialog to bundleOf(
            "requestKey" to "LIVE_DRAW_BET_BARCODE_REQUEST_KEY",
            "barcode" to item?.barcode.orEmpty(),
            "taxAmount" to item?.taxAmount,
            "netAmount" to item?.winningAmount?.formatAmountWithEuro().orEmpty(),
            "grossAmount" to item?.grossAmount,
            "dateCreated" to item?.date,
            "firstDrawDate" to item?.firstParticipatingDrawDate,
            "firstDrawNumber" to item?.firstParticipatingDraw,
            "lastDrawDate" to item?.lastParticipatingDrawDate,
            "lastDrawNumber" to item?.lastParticipatingDraw,
        )
    }

    fun initOpenBets() {
        // Both null (first creation) and false load; only true with bets already in memory skips.
        if (isAlreadyCreated == true && betsMutable.value != null) return
        launch {
            getOpenBetsUseCase(game = OpapGame.POWERSPIN)
                .flowOn(Dispatchers.IO)
                .collect {
                    betsMutable.value = powerspinMyBetsUiMapper.mapWagers(it)
                    loadingMutable.emit(false)
                }
            // Reached only once the flow completes. A flow that never ends, or a cancelled launch,
            // leaves the flag unset, so a later call loads again.
            isAlreadyCreated = true
        }
    }

    fun refreshLocalBets() {
        launchWithProgress {
            loadingMutable.emit(true)
            updateLocalBetsUseCase.invoke(OpapGame.POWERSPIN)
            loadingMutable.emit(false)
        }
    }
}
