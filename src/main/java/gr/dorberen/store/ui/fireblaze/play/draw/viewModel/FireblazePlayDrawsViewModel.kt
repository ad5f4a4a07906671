/*
 * Loads up to 100 Fireblaze draws once, when the view model is created, under the base class's
 * progress handling. It maps them to UI items and writes the list into the draws holder of the
 * single state object.
 */
package gr.dorberen.store.ui.fireblaze.play.draw.viewModel

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.FireblazePlayDrawsUiMapper
import unnamed.FireblazePlayDrawsUiState
import unnamed.GameDrawsUseCase

class FireblazePlayDrawsViewModel(
	private val drawUseCase: GameDrawsUseCase,
	private val fireblazePlayDrawsUiMapper: FireblazePlayDrawsUiMapper
) : BaseViewModel() {

	// ------- UI STATE -------
	private val mutableState = MutableStateFlow(
		FireblazePlayDrawsUiState()
	)
	val state: StateFlow<FireblazePlayDrawsUiState> = mutableState.asStateFlow()

	// ------- INITIALIZATION -------
	init {
		launchWithProgress {
			val draws = drawUseCase(
				gameId = OpapGame.FIREBLAZE.gameId,
				limit = 100
			)

			val mapped = fireblazePlayDrawsUiMapper.map(draws)

			// The state instance is never replaced, so the new draws reach observers only through
			// this inner holder, not through a new StateFlow emission.
			mutableState.value.draws.value = mapped
		}
	}

	companion object
}
