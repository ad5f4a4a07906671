/*
 * Logs the phase of each live draw state and reacts to two phases. WILL_START_SHORTY shows the
 * action buttons, resets the board and the bet selections, and posts a single default bet. READY
 * hides the buttons, records the draw id, fetches the KINO bets for that draw and applies the draw
 * info.
 */
package gr.dorberen.store.ui.livedraw

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import unnamed.KinoBet
import unnamed.KinoLiveDrawUseCase
import unnamed.LiveDrawPhase
import unnamed.LiveDrawState

internal class LiveDrawCollector(
    private val viewModel: KinoLiveDrawViewModel,
) : FlowCollector<LiveDrawState> {
    override suspend fun emit(value: LiveDrawState) = handleState(value)

    private suspend fun handleState(state: LiveDrawState) {
        Timber.tag(KinoLiveDrawUseCase::class.simpleName.toString()).d(state.phase().toString())
        // Phases other than these two are only logged.
        when (state.phase()) {
            LiveDrawPhase.WILL_START_SHORTY -> {
                viewModel.actionButtonsState.postValue(true)
                viewModel.resetBoardFor(viewModel)
                viewModel.clearBetSelectionsFor(viewModel)
                viewModel.betsState.postValue(listOf(KinoBet()))
            }
            LiveDrawPhase.READY -> {
                viewModel.actionButtonsState.postValue(false)
                viewModel.setDrawId(state.drawInfo().drawId())
                val bets = viewModel.getLiveDrawBetsUseCase(OpapGame.KINO, state.drawInfo().drawId())
                viewModel.updateBetsFor(viewModel, bets, false)
                viewModel.applyLiveDrawFor(viewModel, state.drawInfo())
            }
        }
    }
}
