package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import unnamed.EventUiModel

/**
 * Supplies whether a dialog event row is selected.
 *
 * @param selectedIds currently selected event identifiers.
 * @param event event checked by the predicate.
 */
internal class SelectedEventPredicate(
    private val selectedIds: List<String>,
    private val event: EventUiModel
) : () -> Boolean {
    /**
     * Linear search over selectedIds. It returns false when the list is empty.
     */
    override fun invoke(): Boolean = selectedIds.contains(event.id)
}
