/*
 * Wraps a tournament id in an OnTournamentSelected event and sends it to the view model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

internal class TournamentClickCallback(
    private val viewModel: MyCouponsViewModel
) : (String) -> Unit {
    override fun invoke(tournamentId: String) {
        viewModel.onEvent(
            MyCouponsEvent.OnTournamentSelected(tournamentId)
        )
    }
}
