/*
 * Holds the calendar screen's state as one immutable value: day durations, sport, sort-by and
 * market chips with their selections, events and coupons, plus loading and error fields.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults give the first state: loading, every list empty, each chip selection a default
 * ChipModel and the first draw day selected; all fields are vals, so updates go through copy().
 */
data class CalendarUiState(
    val sportChipError: LoadingState.Error? = null,
    val loadingState: LoadingState = LoadingState.Loading,
    val isLoading: Boolean = false,
    val language: String = "",
    val dayDurations: ListSlice<DayDurationModel> = persistentListOf(),
    val selectedDayDuration: DrawDay = DrawDay.FIRST_DAY,
    val sportChips: ListSlice<ChipModel> = persistentListOf(),
    val selectedSportChip: ChipModel = ChipModel(),
    val sortByChips: ListSlice<ChipModel> = persistentListOf(),
    val selectedSortByChip: ChipModel = ChipModel(),
    val marketChips: ListSlice<ChipModel> = persistentListOf(),
    val selectedMarketChip: ChipModel = ChipModel(),
    val events: ListSlice<EventUiModel> = persistentListOf(),
    val coupons: ListSlice<CouponModel> = persistentListOf(),
)
