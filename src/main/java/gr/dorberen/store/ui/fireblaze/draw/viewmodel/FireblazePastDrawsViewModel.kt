/*
 * Extends the shared draws view model with the same use cases and mappers, and turns a draw click
 * into a one-shot navigation signal. The observer must call clearNavigation after it acts on the
 * signal.
 */
package gr.dorberen.store.ui.fireblaze.draw.viewmodel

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

class FireblazePastDrawsViewModel(
    drawsUseCase: GameDrawsUseCase,
    drawsByIdRangeUseCase: DrawsByIdRangeUseCase,
    drawsByDateRangeUseCase: DrawsByDateRangeUseCase,
    logScreenClassUseCase: LogScreenClassUseCase,
    drawsUiMapper: DrawsUiMapper,
    drawDetailsUiMapper: DrawDetailsUiMapper,
) : DrawsViewModel(
    drawsUseCase = drawsUseCase,
    drawsByIdRangeUseCase = drawsByIdRangeUseCase,
    drawsByDateRangeUseCase = drawsByDateRangeUseCase,
    logScreenClassUseCase = logScreenClassUseCase,
    drawsUiMapper = drawsUiMapper,
    drawDetailsUiMapper = drawDetailsUiMapper,
) {
    /**
     * Holds Unit while a navigation is pending and null otherwise. Compose state compares by
     * equality, so a second click before clearNavigation writes the same Unit and produces no new
     * change.
     */
    private val mutableNavigation = mutableStateOf<Unit?>(null)
    val navigation: State<Unit?> = mutableNavigation

    override fun onDrawClicked(drawUiItem: DrawUiItem) {
        // Stored before the signal is raised, so the screen that reacts to navigation can already
        // read the selected draw.
        selectedDrawItem = drawUiItem
        mutableNavigation.value = Unit
    }

    fun clearNavigation() {
        mutableNavigation.value = null
    }
}
