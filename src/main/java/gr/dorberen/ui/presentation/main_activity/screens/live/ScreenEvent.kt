/*
 * Events a screen sends to its logic: a chosen sport chip, a chosen market chip with its sport,
 * and favorite actions on an event or a competition.
 */
package gr.dorberen.ui.presentation.main_activity.screens.live

import unnamed.ChipModel
import unnamed.EventUiModel

internal sealed class ScreenEvent {
    data class OnSelectedSportChip(val chipId: String) : ScreenEvent()
    data class OnEventFavorite(val eventUiModel : EventUiModel) : ScreenEvent()
    data class OnCompetitionFavorite(val competitionName : String) : ScreenEvent()
    data class OnSelectedMarketChip(val selectedChip: ChipModel, val sport : String) : ScreenEvent()
}
