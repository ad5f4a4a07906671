/*
 * Turns a chip and its competition string into a ChipSelected event for SportScreenViewModel, with
 * false as the third argument.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.ChipModel

class ChipSelectHandler(private val model : SportScreenViewModel) {
    fun selectChip(selectedChip: ChipModel, competition: String) {
        model.handleEvent(SportScreenEvent.ChipSelected(selectedChip, competition, false))
    }
}
