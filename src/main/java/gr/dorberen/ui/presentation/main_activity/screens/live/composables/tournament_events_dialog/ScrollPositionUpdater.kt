package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Records the measured height of an event row whenever its size changes.
 *
 * @param state mutable state that stores the row height in pixels.
 */
internal class ScrollPositionUpdater(
    private val state: MutableIntState
) : (IntSize) -> Unit {
    /**
     * Stores the latest row height.
     *
     * @param height row height in pixels.
     */
    fun onScrollOffsetChanged(height: Int) {
        state.intValue = height
    }

    /**
     * Passed straight to onSizeChanged. Only the height is kept, so a width-only change writes the
     * same value again.
     */
    override fun invoke(size: IntSize) {
        onScrollOffsetChanged(size.height)
    }
}
