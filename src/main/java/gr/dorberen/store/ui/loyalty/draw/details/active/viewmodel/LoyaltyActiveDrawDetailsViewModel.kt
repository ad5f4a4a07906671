/*
 * Holds Compose state for one active draw, whose id and auto-participate flag come from the
 * SavedStateHandle. init fetches the details and maps them into the UI state. The mapper is given
 * initTimer as a callback, so it can start a DrawTimer that sends every tick to the timer mapper.
 * If auto-participation was requested and the mapped state allows it, the code posts a free
 * participation. It then merges the returned ticket count into the existing state. onCleared
 * cancels any running timer.
 */
package gr.dorberen.store.ui.loyalty.draw.details.active.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.ui.loyalty.draw.details.active.model.LoyaltyActiveDrawDetailsTimerUiItem
import java.util.Calendar
import unnamed.BaseViewModel
import unnamed.DrawTimer
import unnamed.GetDrawDetailsUseCase
import unnamed.LoyaltyActiveDrawDetailsTimerUiMapper
import unnamed.LoyaltyActiveDrawDetailsUiMapper
import unnamed.LoyaltyActiveDrawDetailsUiState
import unnamed.PostLoyaltyDrawFreeParticipationUseCase
import unnamed.TicketEntry

class LoyaltyActiveDrawDetailsViewModel(
    private val loyaltyActiveDrawDetailsUiMapper: LoyaltyActiveDrawDetailsUiMapper,
    private val loyaltyActiveDrawDetailsTimerUiMapper: LoyaltyActiveDrawDetailsTimerUiMapper,
    private val getDrawDetailsUseCase: GetDrawDetailsUseCase,
    val postLoyaltyDrawFreeParticipationUseCase: PostLoyaltyDrawFreeParticipationUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val mutableUiState: MutableState<LoyaltyActiveDrawDetailsUiState> =
        mutableStateOf(LoyaltyActiveDrawDetailsUiState())
    val uiState: State<LoyaltyActiveDrawDetailsUiState> = mutableUiState
    private var timer: DrawTimer? = null
    /**
     * A missing id becomes an empty string, and that string is still passed to both use cases.
     */
    private val drawId: String = savedStateHandle["id"] ?: ""
    private val autoParticipate: Boolean = savedStateHandle["participate"] ?: false

    /**
     * The result is the finish time minus the current time, and it is negative once the timestamp
     * is in the past. For example, a finish time 5000 ms ahead gives 5000.
     */
    private fun millisUntil(timestamp: Long): Long {
        val timeToFinish = Calendar.getInstance()
        timeToFinish.timeInMillis = timestamp
        return timeToFinish.timeInMillis - Calendar.getInstance().timeInMillis
    }

    private fun cancelTimer() {
        timer?.cancel()
    }

    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    private fun canParticipate(): Boolean {
        return autoParticipate && mutableUiState.value.participation.isEnabled.value
    }

    private suspend fun fetchLoyaltyDrawDetails() {
        val details = getDrawDetailsUseCase(drawId)
        mutableUiState.value = loyaltyActiveDrawDetailsUiMapper.map(details, ::initTimer)
    }

    private fun initTimer(timerItem: LoyaltyActiveDrawDetailsTimerUiItem, finishTime: Long) {
        // Cancelling first leaves only one timer ticking when the mapper calls this again.
        cancelTimer()
        timer = object : DrawTimer(millisUntil(finishTime), 1000) {
            override fun onFinish() {
                cancelTimer()
                // This forces the last displayed value to zero, whatever the final tick showed.
                updateTimer(timerItem, 0)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateTimer(timerItem, millisUntilFinished)
            }
        }.start()
    }

    private fun participateAndRefreshDrawDetails() {
        launch {
            // A null response or a null ticketCount leaves the state unchanged.
            postLoyaltyDrawFreeParticipationUseCase(drawId)?.ticketCount?.let { addTickets(it) }
        }
    }

    private fun addTickets(ticketsCount: Int) {
        val state = mutableUiState.value
        // This turns off participation, so canParticipate returns false afterwards.
        state.participation.isEnabled.value = false
        // A count that is not a number is treated as 0. For example, "3" plus 2 tickets gives "5".
        val tickets = state.tickets.count.value.toIntOrNull() ?: 0
        state.tickets.count.value = (tickets + ticketsCount).toString()
        val ticketsEntry = state.tickets.entries.value.firstOrNull { it is TicketEntry.Tickets }
        val newList = state.tickets.entries.value.toMutableList()
        // All ticket amounts are kept in a single Tickets entry. For example, an existing
        // Tickets(3) plus 2 becomes Tickets(5), placed at the end of the list.
        if (ticketsEntry == null) {
            newList.add(TicketEntry.Tickets(ticketsCount))
        } else {
            newList.removeIf { it is TicketEntry.Tickets }
            newList.add(TicketEntry.Tickets(ticketsEntry.amount + ticketsCount))
        }
        state.tickets.entries.value = newList
        state.participationSucceeded.value = true
    }

    private fun updateTimer(timerItem: LoyaltyActiveDrawDetailsTimerUiItem, timeUntil: Long) {
        loyaltyActiveDrawDetailsTimerUiMapper.map(timerItem, timeUntil)
    }

    /**
     * Loads the draw details and participates automatically when requested.
     */
    fun init() {
        launch {
            fetchLoyaltyDrawDetails()

            // canParticipate reads the state only after the fetch has replaced it, so it sees the
            // isEnabled value from the mapped details.
            if (canParticipate()) participateAndRefreshDrawDetails()
        }
    }

    /**
     * Participate in the draw.
     */
    fun participate() {
        participateAndRefreshDrawDetails()
    }
}
