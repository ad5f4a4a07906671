/*
 * Loads the jackpot summary after a short delay, maps it into a UI model and publishes it. It also
 * carries a navigate-up signal for the hosting fragment. Both outputs are exposed only as
 * read-only LiveData over private sources.
 */
package gr.dorberen.store.ui.opapplay.jackpot

import androidx.lifecycle.LiveData
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.GetOpapPlayJackpotSummaryUseCase
import unnamed.OpapPlayJackpotsUiMapper
import unnamed.OpapPlayJackpotsUiModel
import unnamed.SingleLiveEvent

class OpapPlayJackpotViewModel(
    private val getOpapPlayJackpotSummaryUseCase: GetOpapPlayJackpotSummaryUseCase,
    private val opapPlayJackpotsUiMapper: OpapPlayJackpotsUiMapper
): BaseViewModel() {

    private val navigateUpEventsSource = SingleLiveEvent<Unit>()
    val navigateUpEvents: LiveData<Unit> = navigateUpEventsSource

    private val jackpotsSource = SingleLiveEvent<OpapPlayJackpotsUiModel>()
    val jackpots: LiveData<OpapPlayJackpotsUiModel> = jackpotsSource

    fun initJackpot() {
        launch {

            // Short pause before the summary is requested.
            delay(600)

            // The 600 ms wait ends before the use case is called, so each call to initJackpot
            // starts its own delayed load.
            jackpotsSource.value = opapPlayJackpotsUiMapper.map(getOpapPlayJackpotSummaryUseCase())
        }
    }

    fun emitNavigateUp() {
        navigateUpEventsSource.value = Unit
    }
}
