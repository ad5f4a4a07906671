/*
 * Forwards a chip selection for a competition to the sport screen view model as a ChipSelected
 * event whose third argument is always false.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.ChipModel

internal class ChipSelectHandler2(
    private val model: SportScreenViewModel
) {
    fun selectChip(chip: ChipModel, competition: String) {
        model.handleEvent(SportScreenEvent.ChipSelected(chip, competition, false))
    }
}
