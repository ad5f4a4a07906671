/*
 * Forwards each OutrightsUiEvent to OutrightsViewModel.onEvent, so the view model's handler can be
 * passed around as a plain (OutrightsUiEvent) -> Unit callback.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsUiEvent
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsViewModel

internal class OutrightsEventHandler(
    private val viewModel: OutrightsViewModel,
) : Function1<OutrightsUiEvent, Unit> {
    override fun invoke(event: OutrightsUiEvent) {
        viewModel.onEvent(event)
    }
}
