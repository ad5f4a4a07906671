/*
 * Sends the same CompetitionToggled event as CompetitionSelectHandler, with the expanded flag and
 * competition passed through unchanged.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

class CompetitionToggleHandler(private val model : SportScreenViewModel) {
    fun toggleCompetition(expanded: Boolean, competition: String) {
        model.handleEvent(SportScreenEvent.CompetitionToggled(expanded, competition))
    }
}
