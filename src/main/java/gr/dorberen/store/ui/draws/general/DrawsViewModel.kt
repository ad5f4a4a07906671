/*
 * Drives a game's draws list and draw detail screens. A sort mode (latest, by id or by date)
 * decides how reloadDraws fetches draws: as a plain list in drawsList, or as a paged flow in
 * pastDrawsFlow. Filter setters and reset methods change the mode and then reload through
 * setGameId. Click handlers store the chosen item in selectedDrawItem and emit a navigation event.
 * The detail screen then calls refreshDrawDetails to map that item into drawsState and
 * drawDetailsState, and category selection rebuilds that detail item with a different selected
 * prize category.
 */
package gr.dorberen.store.ui.draws.general

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import unnamed.BaseViewModel
import unnamed.dateTimeToMillis
import unnamed.formatMillis
import unnamed.DrawDetailsDirections
import unnamed.DrawDetailsItem
import unnamed.DrawDetailsUiMapper
import unnamed.DrawInfoDirections
import unnamed.DrawResultsDirections
import unnamed.DrawUiItem
import unnamed.DrawsByDatePagingSource
import unnamed.DrawsByDateRangeUseCase
import unnamed.DrawsByIdRangeUseCase
import unnamed.DrawsUiMapper
import unnamed.GameDrawsUseCase
import unnamed.LogScreenClassUseCase
import unnamed.LottoDrawDetailsItem
import unnamed.PowerspinDrawDetailsItem
import unnamed.PrizeCategory
import unnamed.R
import unnamed.SingleLiveEvent

/**
 * The class is open so subclasses can override onDrawClicked, and selectedDrawItem is protected so
 * they can read the current choice.
 */
open class DrawsViewModel(
    private val drawsUseCase: GameDrawsUseCase,
    private val drawsByIdRangeUseCase: DrawsByIdRangeUseCase,
    private val drawsByDateRangeUseCase: DrawsByDateRangeUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val drawsUiMapper: DrawsUiMapper,
    private val drawDetailsUiMapper: DrawDetailsUiMapper
) : BaseViewModel() {

    private val _drawsList = MutableLiveData<List<DrawUiItem>>()
    val drawsList: LiveData<List<DrawUiItem>> = _drawsList

    private val _drawDetailsState = MutableLiveData<DrawDetailsItem>()
    val drawDetailsState: LiveData<DrawDetailsItem> = _drawDetailsState

    /**
     * Holds the last detail item, either mapped by refreshDrawDetails or rebuilt by a category
     * selection; it stays null until refreshDrawDetails runs with a selected draw, and the
     * selection methods then do nothing.
     */
    private var drawsState: DrawDetailsItem? = null

    /**
     * Set to true after a new paged date flow is assigned, and to false after a list load or when
     * a date filter is set.
     */
    private val _loading = SingleLiveEvent<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * This is the Compose busy flag; list loads raise and clear it, and in date mode the paging
     * source's refreshing callback drives it.
     */
    private val _loadingStateMutable = mutableStateOf(false)
    val loadingStateFlow: State<Boolean> = _loadingStateMutable

    private val _navigationEvents = SingleLiveEvent<NavDirections>()
    val navigationEvents: LiveData<NavDirections> = _navigationEvents

    private val _messageEvents = SingleLiveEvent<Int>()
    val messageEvents: LiveData<Int> = _messageEvents

    /**
     * Only loadDrawsByDate assigns this, so reading it before any date-sorted load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pastDrawsFlow: Flow<PagingData<DrawUiItem>>

    protected var selectedDrawItem: DrawUiItem? = null
    /**
     * The game id is remembered so filter and reset methods can reload the same game by passing it
     * back to setGameId.
     */
    private var gameId = ""

    private var drawId = ""
    private var dateFilter: String = ""

    private var sortMode: SortMode = SortMode.LATEST

    /**
     * An empty id is ignored and keeps the current mode; any other id switches to ID mode and
     * reloads for the stored game.
     */
    fun setIdFilter(id: String) {
        if (id.isEmpty()) return
        this.drawId = id
        sortMode = SortMode.ID
        setGameId(gameId)
    }

    fun setDateFilter(year: Int, month: Int, dayOfMonth: Int) {
        _loading.value = false
        // Converts midnight of the chosen day to millis and formats it as yyyy-MM-dd;
        // DrawsByDatePagingSource receives this string.
        this.dateFilter = dateTimeToMillis(year, month, dayOfMonth, 0, 0, 0).formatMillis("yyyy-MM-dd")
        sortMode = SortMode.DATE
        setGameId(gameId)
    }

    /**
     * Every mode change takes effect through this method, because it stores the game id and then
     * reloads using the current sortMode.
     */
    fun setGameId(gameId: String) {
        this.gameId = gameId
        reloadDraws()
    }

    fun onDrawSelected(drawUiItem: DrawUiItem) {
        selectedDrawItem = drawUiItem
        _navigationEvents.value = DrawDetailsDirections.toDrawDetails()
    }

    /**
     * Does nothing while no draw is selected; otherwise drawsState is replaced with a fresh
     * mapping of the selected item and published.
     */
    fun refreshDrawDetails() {
        selectedDrawItem?.let { draw ->
            val details = drawDetailsUiMapper.mapDrawDetails(draw)
            drawsState = details
            _drawDetailsState.value = details
        }
    }

    open fun onDrawClicked(drawUiItem: DrawUiItem) {
        // Lotto draw 2454 shows a message instead of opening its results
        if (drawUiItem.opapGame == OpapGame.LOTTO && drawUiItem.drawId == "2454") {
            // This posts a string resource id for the observer to resolve and show;
            // selectedDrawItem is left unchanged.
            _messageEvents.value = R.string.mc
        } else {
            selectedDrawItem = drawUiItem
            _navigationEvents.value = DrawResultsDirections.toDrawResults()
        }
    }

    fun onDrawInfoClicked(drawUiItem: DrawUiItem) {
        selectedDrawItem = drawUiItem
        _navigationEvents.value = DrawInfoDirections.toDrawInfo()
    }

    // Moves the selection from the currently selected prize category to the given one
    fun selectCategory(category: PrizeCategory) {
        // Only Lotto and Powerspin detail items are handled; for a null or other state the call
        // changes nothing.
        when (val draw = drawsState) {
            is LottoDrawDetailsItem -> {
                val mutableCategories = draw.prizeCategories.toMutableList()
                val oldIndex = mutableCategories.indexOfFirst { it.isSelected }
                val newIndex = mutableCategories.indexOfFirst { it.categoryId == category.categoryId }
                // Clicking the category that is already selected returns without republishing.
                // Example: with A selected, B and C unselected, a click on C clears A, selects C
                // and leaves B as it was.
                if (oldIndex == newIndex) return
                val oldItem = mutableCategories[oldIndex]
                mutableCategories[oldIndex] = oldItem.copy(isSelected = false)
                val newItem = mutableCategories[newIndex]
                mutableCategories[newIndex] = newItem.copy(isSelected = true)
                // A new item is built and stored both in drawsState and in the LiveData, so the
                // next selection starts from this result.
                val lottoDraw = LottoDrawDetailsItem(
                    drawId = draw.drawId,
                    drawDate = draw.drawDate,
                    drawTime = draw.drawTime,
                    drawDetails = draw.drawDetails,
                    opapGame = draw.opapGame,
                    numbers = draw.numbers,
                    totalColumnsPlayed = draw.totalColumnsPlayed,
                    prizeCategories = mutableCategories,
                    bonusNumbers = draw.bonusNumbers,
                    winningNumbers = draw.winningNumbers,
                )
                drawsState = lottoDraw
                _drawDetailsState.value = lottoDraw
            }
            is PowerspinDrawDetailsItem -> {
                val mutableCategories = draw.prizeCategories.toMutableList()
                val oldIndex = mutableCategories.indexOfFirst { it.isSelected }
                val newIndex = mutableCategories.indexOfFirst { it.categoryId == category.categoryId }
                if (oldIndex == newIndex) return
                val oldItem = mutableCategories[oldIndex]
                mutableCategories[oldIndex] = oldItem.copy(isSelected = false)
                val newItem = mutableCategories[newIndex]
                mutableCategories[newIndex] = newItem.copy(isSelected = true)
                val powerspinDraw = PowerspinDrawDetailsItem(
                    drawId = draw.drawId,
                    drawDate = draw.drawDate,
                    drawTime = draw.drawTime,
                    drawDetails = draw.drawDetails,
                    opapGame = draw.opapGame,
                    totalColumnsPlayed = draw.totalColumnsPlayed,
                    prizeCategories = mutableCategories,
                    winningNumbers = draw.winningNumbers,
                )
                drawsState = powerspinDraw
                _drawDetailsState.value = powerspinDraw
            }
            else -> {}
        }
    }

    /**
     * This is the same swap as the Powerspin branch of selectCategory, but a Lotto or other state
     * is left unchanged.
     */
    fun selectCategoryWithoutFilter(category: PrizeCategory) {
        val draw = drawsState
        if (draw is PowerspinDrawDetailsItem) {
            val mutableCategories = draw.prizeCategories.toMutableList()
            val oldIndex = mutableCategories.indexOfFirst { it.isSelected }
            val newIndex = mutableCategories.indexOfFirst { it.categoryId == category.categoryId }
            if (oldIndex == newIndex) return
            val oldItem = mutableCategories[oldIndex]
            mutableCategories[oldIndex] = oldItem.copy(isSelected = false)
            val newItem = mutableCategories[newIndex]
            mutableCategories[newIndex] = newItem.copy(isSelected = true)
            val powerspinDraw = PowerspinDrawDetailsItem(
                drawId = draw.drawId,
                drawDate = draw.drawDate,
                drawTime = draw.drawTime,
                drawDetails = draw.drawDetails,
                opapGame = draw.opapGame,
                totalColumnsPlayed = draw.totalColumnsPlayed,
                prizeCategories = mutableCategories,
                winningNumbers = draw.winningNumbers,
            )
            drawsState = powerspinDraw
            _drawDetailsState.value = powerspinDraw
        }
    }

    fun reloadDraws() {
        // Dispatches on sortMode using the stored gameId and, in ID mode, the stored drawId.
        when (sortMode) {
            SortMode.LATEST -> loadPastDraws(gameId)
            SortMode.ID -> loadDrawsById(drawId, gameId)
            SortMode.DATE -> loadDrawsByDate(gameId)
        }
    }

    fun resetDateSort() {
        // The method acts only while DATE mode is active, so resetting an inactive date filter
        // triggers no reload.
        if (sortMode != SortMode.DATE) return
        sortMode = SortMode.LATEST
        setGameId(gameId)
    }

    fun resetIdSort() {
        // The method acts only while ID mode is active; otherwise the current list and mode stay
        // as they are.
        if (sortMode != SortMode.ID) return
        sortMode = SortMode.LATEST
        setGameId(gameId)
    }

    private fun loadDrawsByDate(gameId: String) {
        // Each call builds a new Pager with pages of 21 and replaces pastDrawsFlow, so collectors
        // must switch to the new flow; cachedIn keeps loaded pages in viewModelScope.
        pastDrawsFlow = Pager(PagingConfig(pageSize = 21)) {
            DrawsByDatePagingSource(
                gameId = gameId,
                date = dateFilter,
                drawsByDateRangeUseCase = drawsByDateRangeUseCase,
                drawsUiMapper = drawsUiMapper,
                refreshing = { loadingState ->
                    launch { _loadingStateMutable.value = loadingState }
                }
            )
        }.flow.cachedIn(viewModelScope)
        // This is set after pastDrawsFlow has been reassigned, so an observer that reacts to it
        // can pick up the new flow.
        _loading.value = true
    }

    private fun loadDrawsById(drawId: String, gameId: String) {
        launch {
            _loadingStateMutable.value = true
            delay(300)
            // drawId is passed as both the start and the end of the range.
            val defaultDraws = drawsByIdRangeUseCase(gameId, drawId, drawId)
            // The mapped result replaces the whole list in drawsList, and then both loading flags
            // are cleared.
            _drawsList.value = drawsUiMapper.toDrawItems(defaultDraws.toMutableList())
            _loading.value = false
            _loadingStateMutable.value = false
        }
    }

    private fun loadPastDraws(gameId: String) {
        launch {
            _loadingStateMutable.value = true
            delay(300)
            // Asks the use case for 21 draws of the game, the same count as the page size used in
            // date mode.
            val draws = drawsUseCase(gameId, 21)
            _drawsList.value = drawsUiMapper.toDrawItems(draws.toMutableList())
            _loading.value = false
            _loadingStateMutable.value = false
        }
    }

    fun logScreenClass(className: String) {
        // Runs in its own coroutine, so the caller does not wait for the screen log to finish.
        launch {
            logScreenClassUseCase(className)
        }
    }

    /**
     * LATEST is the starting mode; the filter setters enter ID and DATE, and the reset methods
     * return to LATEST.
     */
    enum class SortMode {
        LATEST,
        ID,
        DATE;
    }

    companion object
}
