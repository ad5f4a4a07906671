/*
 * Forwards a checked flag and tournament ids to the view model as one OnTournamentsChecked event.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

internal class TournamentSelectionCallback(
    private val viewModel: MyCouponsViewModel
) : (Boolean, List<String>) -> Unit {
    override fun invoke(isSelected: Boolean, ids: List<String>) {
        viewModel.onEvent(
            MyCouponsEvent.OnTournamentsChecked(isSelected, ids)
        )
    }
}
