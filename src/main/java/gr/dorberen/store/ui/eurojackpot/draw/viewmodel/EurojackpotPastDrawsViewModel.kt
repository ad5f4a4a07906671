/*
 * Adds a one-shot click signal to the shared draws view model. Clicking a draw first selects it
 * through the inherited onDrawSelected, then sets a nullable Unit state that the UI can observe.
 * The UI resets that state with clearState once it has handled the click.
 */
package gr.dorberen.store.ui.eurojackpot.draw.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import unnamed.DrawDetailsUiMapper
import unnamed.DrawUiItem
import unnamed.DrawsUiMapper
import unnamed.DrawsByDateRangeUseCase
import unnamed.DrawsByIdRangeUseCase
import unnamed.GameDrawsUseCase
import unnamed.LogScreenClassUseCase

class EurojackpotPastDrawsViewModel(
    drawsUseCase: GameDrawsUseCase,
    drawsByIdRangeUseCase: DrawsByIdRangeUseCase,
    drawsByDateRangeUseCase: DrawsByDateRangeUseCase,
    logScreenClassUseCase: LogScreenClassUseCase,
    drawsUiMapper: DrawsUiMapper,
    drawDetailsUiMapper: DrawDetailsUiMapper
) : DrawsViewModel(
    drawsUseCase,
    drawsByIdRangeUseCase,
    drawsByDateRangeUseCase,
    logScreenClassUseCase,
    drawsUiMapper,
    drawDetailsUiMapper
) {
    /**
     * Null means no unhandled click, and Unit means one is pending. Compose skips updates that set
     * an equal value, so a second click while the state is still Unit triggers nothing until
     * clearState runs.
     */
    private val _state = mutableStateOf<Unit?>(null)
    val state: State<Unit?> = _state

    override fun onDrawClicked(drawUiItem: DrawUiItem) {
        onDrawSelected(drawUiItem)
        // This is set after selection, so observers reacting to it find the draw already selected.
        _state.value = Unit
    }

    fun clearState() {
        _state.value = null
    }
}
