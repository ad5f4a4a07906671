/*
 * Holds the UI state for the scanned tickets screen. loadInitialTickets builds one cached paging
 * flow, and each paging source it creates writes the full loaded list into allTickets. The game
 * and date filters then work in memory on that copy and publish the result through tickets. The
 * paging flag tells observers whether the paged flow applies (true) or the filtered list does
 * (false). Navigation and reset requests are sent as LiveData values for the screen to act on.
 */
package gr.dorberen.store.ui.scannedtickets

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.flow.Flow
import unnamed.BaseViewModel
import unnamed.R
import unnamed.SavedTicketUiItem
import unnamed.ScannedTicketsPagingSource
import unnamed.ScannedTicketsUseCase
import unnamed.TicketUiMapper
import unnamed.buildNoAnimNavOptions
import unnamed.formatMillis

class ScannedTicketsViewModel(
    private val getScannedTicketsUseCase: ScannedTicketsUseCase,
    private val scannedTicketsUIMapper: TicketUiMapper,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val _paging = MutableLiveData<Boolean>()
    val paging: LiveData<Boolean> get() = _paging

    private val _tickets = MutableLiveData<List<SavedTicketUiItem>>()
    val tickets: LiveData<List<SavedTicketUiItem>> get() = _tickets

    private val _titleRes = MutableLiveData<Int?>()
    val titleRes: LiveData<Int?> get() = _titleRes

    private val _date = MutableLiveData<String?>()
    val date: LiveData<String?> get() = _date

    private val _navigation = MutableLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val navigation: LiveData<Triple<Int, Bundle?, NavOptions?>> get() = _navigation

    private val _reset = MutableLiveData<Unit>()
    val reset: LiveData<Unit> get() = _reset

    // Kept in the saved state so the pager is only built once per screen instance.
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_SCANNED_TICKETS")

    /**
     * Replaced in full by each paging source's callback. Before the first load it is empty, so any
     * filter yields an empty list.
     */
    private var allTickets: List<SavedTicketUiItem> = emptyList()
    private var selectedGame: TicketUiGame? = null
    private var selectedDate: String? = null

    lateinit var scannedTicketsFlow: Flow<PagingData<SavedTicketUiItem>>

    /**
     * Runs once per ViewModel instance. Later calls return early and keep the existing
     * scannedTicketsFlow.
     */
    fun loadInitialTickets() {
        // Both checks are needed: after process death the saved flag comes back true, but the
        // lateinit flow is unset, so the pager is built again.
        if (isAlreadyCreated == true && ::scannedTicketsFlow.isInitialized) return

        // cachedIn keeps the loaded pages in viewModelScope, so a collector that attaches again
        // after a configuration change reuses them instead of reloading.
        scannedTicketsFlow = Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
            ),
            pagingSourceFactory = { createPagingSource() }
        ).flow.cachedIn(viewModelScope)

        _paging.value = true
        isAlreadyCreated = true
    }

    fun clearDateFilter() {
        _date.value = null
        selectedDate = null
        // Paging goes back on only if no game filter remains. With a game still selected, the list
        // is filtered by game alone and paging stays false.
        applyFilters(selectedGame, null, selectedGame == null)
    }

    fun clearGameFilter() {
        _titleRes.value = null
        selectedGame = null
        applyFilters(null, selectedDate, selectedDate == null)
    }

    fun requestReset() {
        _reset.value = Unit
    }

    fun filterByDate(millis: Long) {
        // Date matching is exact string equality with ticket.date, so only tickets whose date
        // string is in this day/month/year form can match.
        val formattedDate = millis.formatMillis(DAY_MONTH_YEAR_FORMAT)
        _date.value = formattedDate
        selectedDate = formattedDate
        // Any date selection turns paging off and keeps any game filter already chosen.
        applyFilters(selectedGame, formattedDate, false)
    }

    fun navigateToDefault() {
        // Empty arguments and null options mean the default navigation options are used.
        _navigation.value = Triple(R.id.defaultDestination, bundleOf(), null)
    }

    fun filterByGame(game: TicketUiGame) {
        _titleRes.value = game.gameTitleRes
        selectedGame = game
        applyFilters(game, selectedDate, false)
    }

    fun navigateToTicketDetails(ticket: SavedTicketUiItem) {
        // Sends the ticket's barcode and fromLobby = true, with options that turn off transition
        // animation.
        _navigation.value = Triple(
            R.id.ticketDetailsDestination,
            bundleOf(
                BARCODE_FIELD to ticket.barcode,
                FROM_LOBBY_FIELD to true
            ),
            buildNoAnimNavOptions()
        )
    }

    private fun createPagingSource(): ScannedTicketsPagingSource {
        return ScannedTicketsPagingSource(
            getScannedTicketsUseCase,
            scannedTicketsUIMapper,
            cacheTicketsCallback = { all ->
                allTickets = all
            }
        )
    }

    /**
     * Filters a copy so allTickets stays whole for later filter changes. A null game or a null or
     * empty date skips that step. For example, 3 tickets with 2 of game G, one of them on D, give
     * 1 ticket for (G, D).
     */
    private fun applyFilters(game: TicketUiGame?, date: String?, paging: Boolean) {
        val filtered = allTickets
            .toMutableList()
            .apply {
                game?.let { retainAll { ticket -> ticket.game == it } }
                if (!date.isNullOrEmpty()) retainAll { ticket -> ticket.date == date }
            }
        _tickets.value = filtered
        _paging.value = paging
    }

    companion object {

        private const val PAGE_SIZE = 20

        private const val DAY_MONTH_YEAR_FORMAT = "dd/MM/yyyy"

        private const val BARCODE_FIELD = "barcode"

        private const val FROM_LOBBY_FIELD = "fromLobby"
    }
}
