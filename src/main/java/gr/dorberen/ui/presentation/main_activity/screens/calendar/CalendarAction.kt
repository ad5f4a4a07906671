/*
 * Lists the actions the calendar screen can dispatch: fetching data, choosing a draw day, a market
 * chip, a sport chip or a sort-by chip, and unsubscribing from events. The data-class actions
 * compare by their payload, and the two objects compare by type. Each action overrides toString,
 * so the printed names differ from the class names, and payload actions print as "OnSelected…"
 * labels.
 */
package gr.dorberen.ui.presentation.main_activity.screens.calendar

import unnamed.ChipModel
import unnamed.DrawDay

sealed class CalendarAction {
    object FetchDataAction : CalendarAction() {
        override fun equals(other: Any?): Boolean = this === other || other is FetchDataAction
        override fun hashCode(): Int = -897981181
        override fun toString(): String = "FetchData"
    }
    data class SelectedDayDurationAction(val selectedDayDuration: DrawDay) : CalendarAction() {
        override fun toString(): String = "OnSelectedDayDuration(selectedDayDuration=$selectedDayDuration)"
    }
    data class SelectedMarketChipAction(val selectedMarketChip: ChipModel) : CalendarAction() {
        override fun toString(): String = "OnSelectedMarketChip(selectedMarketChip=$selectedMarketChip)"
    }
    /**
     * The sport and sort-by chips are passed as id strings, while the market chip action carries
     * the whole ChipModel.
     */
    data class SportChipAction(val selectedSportChipId: String) : CalendarAction() {
        override fun toString(): String = "OnSelectedSportChip(selectedSportChipId=$selectedSportChipId)"
    }
    data class SortByChipAction(val selectedSortByChipId: String) : CalendarAction() {
        override fun toString(): String = "OnSelectedSortByChip(selectedSortByChipId=$selectedSortByChipId)"
    }
    object UnsubscribeEventsAction : CalendarAction() {
        override fun equals(other: Any?): Boolean = this === other || other is UnsubscribeEventsAction
        override fun hashCode(): Int = 985550793
        override fun toString(): String = "UnsubscribeEvents"
    }
}
