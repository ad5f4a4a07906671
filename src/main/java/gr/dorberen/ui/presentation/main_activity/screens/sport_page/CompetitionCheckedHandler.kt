/*
 * Forwards each competition string it is invoked with to the view model's onCompetitionChecked, so
 * it can serve as a (String) -> Unit callback.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class CompetitionCheckedHandler(
    private val viewModel: SportScreenViewModel
) : (String) -> Unit {

    fun selectCompetition(competition: String) {
        viewModel.onCompetitionChecked(competition)
    }

    override fun invoke(competition: String) {
        selectCompetition(competition)
    }
}
