/*
 * Passes an expanded flag and a competition string unchanged to SportScreenViewModel as a
 * CompetitionToggled event.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

class CompetitionSelectHandler(private val model : SportScreenViewModel) {
    fun setCompetitionFilter(expanded: Boolean, competition: String) {
        model.handleEvent(SportScreenEvent.CompetitionToggled(expanded, competition))
    }
}
