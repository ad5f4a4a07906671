/*
 * User actions from the live section: picking a sport chip by id, or a market chip for a sport.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live

import unnamed.ChipModel

sealed class TopLiveAction {
    data class OnSelectedSportChip(val chipId: String) : TopLiveAction()
    data class OnSelectedMarketChip(val selectedChip: ChipModel, val sport: String) : TopLiveAction()
}
