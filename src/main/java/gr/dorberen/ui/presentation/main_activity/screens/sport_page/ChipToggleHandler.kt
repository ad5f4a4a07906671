/*
 * Sends the same ChipSelected event as ChipSelectHandler to SportScreenViewModel, except that the
 * third argument is true.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.ChipModel

class ChipToggleHandler(private val model : SportScreenViewModel) {
    fun selectChipWithCompetition(selectedChip: ChipModel, competition: String) {
        model.handleEvent(SportScreenEvent.ChipSelected(selectedChip, competition, true))
    }
}
