/*
 * Click handler that reports a section's id and current expanded flag to onEvent as a
 * CompetitionEvent.
 */
package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionEvent

internal class PriceBoostClickHandler(
    private val onEvent: (CompetitionEvent) -> Unit,
    private val event: ExpandableSectionUiModel,
) : () -> Unit {
    override fun invoke() {
        onEvent(CompetitionEvent.OnPriceBoostExpandedChange(event.id(), event.isExpanded()))
    }
}
