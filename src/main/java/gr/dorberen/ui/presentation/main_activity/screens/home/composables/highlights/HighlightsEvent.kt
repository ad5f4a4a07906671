/*
 * Lists every action the highlights UI can send up through onEvent. Because the class is sealed, a
 * `when` over these cases can check them all with no else branch.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights

import unnamed.ChipModel

sealed class HighlightsEvent {
    data class OnSelectedSportChip(
        val selectedSportChipId: String,
    ) : HighlightsEvent()

    data class OnSelectedMarketChip(
        val selectedMarketChip: ChipModel,
        val sportName: String,
    ) : HighlightsEvent()

    data object FetchData : HighlightsEvent()

    data object FetchAssetsConfig : HighlightsEvent()

    data class MyCouponsExpanded(val isExpanded: Boolean) : HighlightsEvent()

    data class MyCouponsViewMoreExpanded(val isExpanded: Boolean) : HighlightsEvent()
}
