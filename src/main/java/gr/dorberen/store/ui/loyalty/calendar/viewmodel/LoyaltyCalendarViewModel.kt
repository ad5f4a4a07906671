package gr.dorberen.store.ui.loyalty.calendar.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.CalendarHolder
import unnamed.LoyaltyCalendarMapper
import unnamed.LoyaltyCalendarUiState
import unnamed.MissionCalendarCtaDraw
import unnamed.MissionCalendarCtaMission
import unnamed.MissionCalendarCtaTrigger
import unnamed.ScreenActions

class LoyaltyCalendarViewModel(
    private val loyaltyCalendarBroadcast: CalendarHolder,
    private val loyaltyCalendarUiMapper: LoyaltyCalendarMapper,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel(),
    ScreenActions {

    /**
     * Stays null until the first calendar broadcast arrives, so every action below does nothing
     * before then.
     */
    private val _uiState = MutableStateFlow<LoyaltyCalendarUiState?>(null)
    val uiState = _uiState.asStateFlow()

    fun init() {
        launch {
            loyaltyCalendarBroadcast.calendar.collect {
                // Map the broadcast to UI state, then refresh the events of the selected day
                _uiState.value = loyaltyCalendarUiMapper.toCalendar(it, this@LoyaltyCalendarViewModel)

                // A selected index outside the new day list leaves currentEvents unchanged.
                _uiState.value?.let { uiState -> selectDay(uiState.selectedIndexState.value) }
            }
        }
    }

    fun clearMessage() {
        _uiState.value?.navigateWithResult?.value = null
    }

    fun selectDay(index: Int) {
        // An index outside the day list is ignored.
        _uiState.value?.dayUiItems?.let { day ->
            if (index < 0 || index >= day.size) return

            val selectedDay = day[index]

            // An event matches when its range meets the day, ends inclusive: an event from day 3
            // to day 5 shows on days 3, 4 and 5, one starting mid-day too.
            _uiState.value?.currentEvents?.value = _uiState.value?.eventsUiItems
                ?.filter { it.meetsDay(selectedDay.dateStart, selectedDay.dateEnd) }
                ?: emptyList()
        }
    }

    override fun onTriggerClicked() {
        launch {
            // The event is logged before the navigation key is set.
            logEventUseCase.logCase(MissionCalendarCtaTrigger())
            _uiState.value?.navigateWithResult?.value = "MISSIONS_REQUEST_KEY"
        }
    }

    override fun onMissionClicked() {
        launch {
            logEventUseCase.logCase(MissionCalendarCtaMission())
            _uiState.value?.navigateWithResult?.value = "MISSIONS_REQUEST_KEY"
        }
    }

    override fun onDrawClicked() {
        launch {
            logEventUseCase.logCase(MissionCalendarCtaDraw())
            _uiState.value?.navigateWithResult?.value = "DRAWS_REQUEST_KEY"
        }
    }
}
