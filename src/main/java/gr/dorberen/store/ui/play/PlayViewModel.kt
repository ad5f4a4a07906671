/*
 * Holds the UI state for a statistics screen with three tabs (numbers, parity, columns), exposing
 * each piece as read-only LiveData backed by a private mutable holder. A private drawerOpen flag
 * gates all loading: each click handler first flips the flag and then calls its loader. The loader
 * logs an analytics event and collects its use case's flow only if the flag ended up true. Sort
 * and expand actions update a separate kino expansion flag whose setter, like drawerOpen's, pushes
 * every assignment to observers.
 */
package gr.dorberen.store.ui.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.GetColumnsStatisticsUseCase
import unnamed.GetKinoStatisticsUseCase
import unnamed.KinoColumnStatistics
import unnamed.KinoParityStatistics
import unnamed.KinoStatisticsNumber
import unnamed.ParityStatisticsUseCase
import unnamed.ScreenStatisticsEvent
import unnamed.StatisticsType
import unnamed.TrackedLiveData
import unnamed.R

class PlayViewModel(
    val getKinoStatisticsUseCase: GetKinoStatisticsUseCase,
    val parityStatisticsUseCase: ParityStatisticsUseCase,
    val columnsStatisticsUseCase: GetColumnsStatisticsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val selectedPageState = MutableLiveData<Int>()
    val selectedPage : LiveData<Int> = selectedPageState

    private val drawerOpenState = MutableLiveData<Boolean>()
    val drawerOpenLive: LiveData<Boolean> = drawerOpenState
    /**
     * The setter republishes every assignment, even an unchanged value, so observers of
     * drawerOpenLive see each write.
     */
    private var drawerOpen = false
        set(value) {
            field = value
            drawerOpenState.value = value
        }

    private val kinoExpandedState = TrackedLiveData<Boolean>()
    val kinoExpanded: LiveData<Boolean> = kinoExpandedState
    private var kinoExpandedFlag = false
        set (value) {
            field = value
            kinoExpandedState.value = value
        }

    private val sortModeState = TrackedLiveData<StatisticsType>()
    val sortMode: LiveData<StatisticsType> = sortModeState

    private val kinoResultsState = TrackedLiveData<List<KinoStatisticsNumber>>()
    val kinoResults: LiveData<List<KinoStatisticsNumber>> = kinoResultsState

    private val parityResultsState = TrackedLiveData<List<KinoParityStatistics>>()
    val parityResults: LiveData<List<KinoParityStatistics>> = parityResultsState

    private val columnResultsState = TrackedLiveData<List<KinoColumnStatistics>>()
    val columnResults: LiveData<List<KinoColumnStatistics>> = columnResultsState

    /**
     * Logging runs in its own coroutine, so the load that calls it does not wait for the event to
     * be recorded.
     */
    private fun logEventAnalytics(event : AnalyticsEvent){
        launch {
            logEventUseCase.logCase(event)
        }
    }

    private fun toggleDrawer() {
        drawerOpen = !(drawerOpen)
    }

    fun updateDrawerOpen(value: Boolean) {
        drawerOpen = value
    }

    /**
     * Example: a key equal to the parity title id selects page 1, the columns title id selects
     * page 2, and any other key selects page 0; the drawer flag is then set to value.
     */
    fun selectTab(value: Boolean, key: Int) {
        // Maps the start destination to the index of the selected tab
        selectedPageState.value = when (key) {
            R.id.bet_categories_kino_parity_title -> 1
            R.id.bet_categories_kino_columns_title -> 2
            else -> 0
        }
        drawerOpen = value
    }

    fun loadColumnStatistics() {
        launch {
            // Loading only proceeds while the drawer is open, so calling this while it is closed
            // does nothing.
            if (!drawerOpen) {
                return@launch
            }
            logEventAnalytics(ScreenStatisticsEvent("columns"))
            // flowOn moves only the upstream use-case work to the IO dispatcher; each emitted list
            // is assigned to the LiveData in the collecting coroutine.
            columnsStatisticsUseCase().flowOn(Dispatchers.IO).collect {
                columnResultsState.value = it
            }
        }
    }

    fun loadKinoStatistics() {
        launch {
            if (!drawerOpen) {
                return@launch
            }
            logEventAnalytics(ScreenStatisticsEvent("new system"))
            getKinoStatisticsUseCase().flowOn(Dispatchers.IO).collect {
                kinoResultsState.value = it
            }
        }
    }

    fun loadParityStatistics() {
        launch {
            if (!drawerOpen) {
                return@launch
            }
            logEventAnalytics(ScreenStatisticsEvent("parity"))
            parityStatisticsUseCase.getParityStatistics().flowOn(Dispatchers.IO).collect {
                parityResultsState.value = it
            }
        }
    }

    fun closeDrawer() {
        // The guard skips the assignment, and so the LiveData emission, when the drawer is already
        // closed.
        if (drawerOpen) {
            drawerOpen = false
        }
    }

    fun onColumnsClicked() = run {
        // The toggle must come first: from closed it opens the drawer and the load runs; from open
        // it closes it and the load returns early.
        toggleDrawer()
        loadColumnStatistics()
    }

    fun onParityClicked() = run {
        toggleDrawer()
        loadParityStatistics()
    }

    fun onKinoClicked() = run {
        toggleDrawer()
        loadKinoStatistics()
    }

    fun sortByFrequency() {
        // Changing the sort mode always collapses the kino section first.
        kinoExpandedFlag = false
        sortModeState.value = StatisticsType.FREQUENCY
    }

    fun sortByOverdue() {
        kinoExpandedFlag = false
        sortModeState.value = StatisticsType.OVERDUE
    }

    fun toggleKinoExpanded() {
        kinoExpandedFlag = !kinoExpandedFlag
        // Only expanding triggers a load, and that load still needs the drawer to be open.
        if (kinoExpandedFlag) {
            loadKinoStatistics()
        }
    }

    fun collapseKino() {
        kinoExpandedFlag = false
    }
}
