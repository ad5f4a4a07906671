/*
 * Emits one selected-tournament section for each selected tournament across all filtered regions
 * in state, with style.color as accent; choosing one sends MyCouponsEvent.OnTournamentSelected
 * with its id to the view model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import unnamed.MyCouponsUiState
import unnamed.SectionStyle

internal class TournamentChipsContent(
    private val state: MyCouponsUiState,
    private val style: SectionStyle,
    private val viewModel: MyCouponsViewModel,
) {
    @Composable
    fun FlowRowScope.renderTournaments() {
        // Order follows filteredRegions, then each region's tournament list; unselected
        // tournaments, and regions with none selected, render nothing.
        state.filteredRegions.forEach { region ->
            region.tournaments.filter { it.isSelected }.forEach { tournament ->
                MyCouponsScreen.selectedTournamentSection(
                    tournament = tournament,
                    accentColor = style.color,
                    onSelected = { id -> selectTournament(viewModel, id) },
                )
            }
        }
    }

    private fun selectTournament(
        viewModel: MyCouponsViewModel,
        id: String,
    ) {
        viewModel.onEvent(MyCouponsEvent.OnTournamentSelected(id))
    }
}
