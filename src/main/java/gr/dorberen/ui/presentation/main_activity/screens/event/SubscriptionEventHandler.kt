/*
 * Routes each event change to one outcome. A start before the event is live calls onEventStarted.
 * An end while live, or a hidden event, navigates up. Both of those outcomes then cancel the
 * scope. Market or detail changes rebuild the UI model on a background dispatcher and apply it
 * through the view model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.CoroutineDispatchers
import unnamed.CoroutineScope
import unnamed.EventChangeEvent
import unnamed.cancel
import unnamed.withContext

class SubscriptionEventHandler(
    private val viewModel: EventViewModel,
    private val scope: CoroutineScope,
) {

    suspend operator fun invoke(e: EventChangeEvent) {
        // Without a loaded event model, no change is handled.
        val eventUiModel = viewModel.uiState.value.eventUiModel ?: return

        when {
            (e as? EventChangeEvent.Started)?.takeIf { !eventUiModel.isLive() } != null -> {
                viewModel.uiState.value.onEventStarted()
                scope.cancel()
            }

            (!eventUiModel.displayed.value) ||
                    (e as? EventChangeEvent.Ended)?.takeIf { eventUiModel.isLive() } != null -> {
                viewModel.uiState.value.navigateUp()
                scope.cancel()
            }

            e is EventChangeEvent.MarketsChanged || e is EventChangeEvent.DetailsChanged -> {
                // The new state is built off the calling dispatcher, then applied
                val newUiModel =
                    withContext(CoroutineDispatchers.background) {
                        HandleSubscriptionStateCoroutine(viewModel, eventUiModel)()
                    }
                viewModel.updateState(newUiModel)
            }
        }

    }

}
