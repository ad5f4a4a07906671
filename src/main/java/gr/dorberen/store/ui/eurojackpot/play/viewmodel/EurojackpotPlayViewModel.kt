/*
 * Builds and edits a Eurojackpot coupon for a play screen. The UI state holds callbacks that route
 * user actions (quick pick, cost play, statistics play, system choice, column deletion, draw count
 * changes) into private handlers. The handlers change a private coupon and a parallel list of
 * column UI items. Every change keeps both lists aligned index for index, recalculates cost, then
 * calls refreshUiState, which derives the submit button and delete tint from the coupon and the
 * playFunctionActive flag. Analytics events are sent in launched coroutines, separate from the
 * state changes.
 */
package gr.dorberen.store.ui.eurojackpot.play.viewmodel

import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BottomNavItem
import unnamed.ColorPalette
import unnamed.EuroJackpotMoreTab
import unnamed.EuroJackpotSelectStatsEvent
import unnamed.EurojackpotBottomNavDraws
import unnamed.EurojackpotColumnUiItem
import unnamed.EurojackpotColumnUiMapper
import unnamed.EurojackpotConsecutiveDrawsPlusEvent
import unnamed.EurojackpotConsecutiveDrawsUiItem
import unnamed.EurojackpotCostPlayEvent
import unnamed.EurojackpotCostPlayUiItem
import unnamed.EurojackpotPlaceBetEvent
import unnamed.EurojackpotPlayUiState
import unnamed.EurojackpotQuickPick
import unnamed.EurojackpotRandomSelection
import unnamed.EurojackpotRouteEvent
import unnamed.EurojackpotSelectSystemBanner
import unnamed.EurojackpotStatisticsBroadcaster
import unnamed.EurojackpotStatsNavItem
import unnamed.EurojackpotSubmitButtonUiItem
import unnamed.JackpotBannerState
import unnamed.LoyaltyDrawWinnersRoute
import unnamed.ModelFactory
import unnamed.NewSlipEvent
import unnamed.NewSlipRoute
import unnamed.PickerToggleItem
import unnamed.IconToggleConfig
import unnamed.LabelStyle
import unnamed.RandomItem
import unnamed.RouteDestination
import unnamed.RouteDestination2
import unnamed.StatisticNumber
import unnamed.StringUtils
import unnamed.SystemBoardType
import unnamed.SystemSelectionUiItem
import unnamed.ToggleItem
import unnamed.ToggleItem2
import unnamed.formatAmountWithEuro

/**
 * systemBoardFactory is not stored; it is used once, while properties are initialised, to build
 * the system selection items.
 */
class EurojackpotPlayViewModel(
    systemBoardFactory: ModelFactory,
    private val randomEurojackpotAreaUseCase: EurojackpotQuickPick,
    private val eurojackpotColumnUiMapper: EurojackpotColumnUiMapper,
    private val eurojackpotStatisticsBroadcast: EurojackpotStatisticsBroadcaster,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Assigned once in init and never given a new value afterwards. Handlers change the state
     * holders inside this single state object, so collectors of uiState see those holders change
     * rather than new emissions.
     */
    private val mutableUiState: MutableStateFlow<EurojackpotPlayUiState>
    val uiState: StateFlow<EurojackpotPlayUiState>

    /**
     * Must stay declared above the init block: Kotlin runs property initialisers and init blocks
     * in declaration order, and init passes systemItems into the state, so moving it below would
     * pass null.
     */
    private val systemItems: List<SystemSelectionUiItem> =
        systemBoardFactory.create(SystemBoardType.EUROJACKPOT_SYSTEMS).items
    /**
     * loadCoupon replaces this object. Its columns list mirrors mutableUiState.value.columns index
     * for index, which onColumnDeleted and updateColumn rely on.
     */
    private var coupon = EurojackpotCoupon()
    /**
     * Stays false until updatePlayFunctionActive is called, so the submit button remains disabled
     * even when columns exist.
     */
    private var playFunctionActive = false

    init {
        // Starts empty and disabled; refreshUiState fills these holders once columns exist.
        val submitButtonState = EurojackpotSubmitButtonUiItem(
            numberOfColumns = mutableStateOf(""),
            enabled = mutableStateOf(false),
            cost = mutableStateOf("")
        )
        val consecutiveDrawsState = EurojackpotConsecutiveDrawsUiItem()
        mutableUiState = MutableStateFlow(
            EurojackpotPlayUiState(
                submitButtonState = submitButtonState,
                consecutiveDrawsState = consecutiveDrawsState,
                systemSelections = systemItems,
                onSystemSelected = this::onSystemSelected,
                onCostPlaySelected = this::onCostPlaySelected,
                onStatisticsPlaySelected = this::onStatisticsPlaySelected,
                onQuickPickClicked = this::onQuickPickClicked,
                onPlayFunctionClicked = this::onPlayFunctionClicked,
                onColumnDeleted = this::onColumnDeleted,
                onPlaceBetClicked = this::onPlaceBetClicked,
                onConsecutiveDrawsPlusClicked = this::onConsecutiveDrawsPlusClicked,
                onConsecutiveDrawsMinusClicked = this::onConsecutiveDrawsMinusClicked
            )
        )
        uiState = mutableUiState.asStateFlow()
    }

    fun onPlayFunctionClicked(playFunction: IconToggleConfig) {
        // Each panel function toggles its own panel and closes the other two
        when (playFunction) {
            is ToggleItem2 -> {
                mutableUiState.value.statisticsPlayVisibility.value = false
                mutableUiState.value.euroPlayVisibility.value = false
                mutableUiState.value.systemVisibility.value =
                    !mutableUiState.value.systemVisibility.value
            }

            is PickerToggleItem -> {
                mutableUiState.value.statisticsPlayVisibility.value = false
                mutableUiState.value.systemVisibility.value = false
                mutableUiState.value.euroPlayVisibility.value =
                    !mutableUiState.value.euroPlayVisibility.value
            }

            is ToggleItem -> {
                mutableUiState.value.systemVisibility.value = false
                mutableUiState.value.euroPlayVisibility.value = false
                mutableUiState.value.statisticsPlayVisibility.value =
                    !mutableUiState.value.statisticsPlayVisibility.value
            }

            is RandomItem -> {
                // RandomItem does not toggle a panel; it clears the whole coupon and closes all
                // three panels through resetCoupon.
                resetCoupon()
            }
        }
    }

    /**
     * Fills a new column with the default quick pick and passes it to addColumn, which drops it
     * when six columns already exist. The analytics event is still logged in that case.
     */
    private fun onQuickPickClicked() {
        EurojackpotColumn().also { col ->
            randomEurojackpotAreaUseCase.quickPickDefault(col)
        }.also(::addColumn)
        launch {
            logEventUseCase.logCase(EurojackpotRandomSelection())
        }

    }

    /**
     * The number of normal and special selections comes from the chosen cost play item rather than
     * from the defaults.
     */
    private fun onCostPlaySelected(costPlay: EurojackpotCostPlayUiItem) {
        launch {
            logEventUseCase.logCase(EurojackpotCostPlayEvent())
        }
        EurojackpotColumn().also { col ->
            randomEurojackpotAreaUseCase.quickPickWithCounts(
                col,
                costPlay.normalSelections,
                costPlay.specialSelections
            )
        }.also(::addColumn)
    }

    private fun onStatisticsPlaySelected(statisticsPlay: LabelStyle) {
        launch {
            logEventUseCase.logCase(EuroJackpotSelectStatsEvent())
        }
        EurojackpotColumn().also { col ->
            val stats = eurojackpotStatisticsBroadcast.statistics().value
            // Needs at least 5 normal and 2 special statistic entries to pick from; otherwise the
            // column falls back to the default quick pick.
            if (stats?.normalNumbers?.isNotEmpty() == true && stats.normalNumbers.size >= 5 && stats.specialNumbers.isNotEmpty() && stats.specialNumbers.size >= 2) {
                // Example: with 50 normal entries, the 20 highest by the chosen statistic form the
                // pool and 5 are drawn at random. With only 12 entries, all 12 form the pool.
                val normalNumbers = pickStatisticsNumbers(stats.normalNumbers, statisticsPlay, 20, 5)
                val specialNumbers = pickStatisticsNumbers(stats.specialNumbers, statisticsPlay, 5, 2)
                randomEurojackpotAreaUseCase.setNumbers(col, normalNumbers, specialNumbers)
            } else {
                randomEurojackpotAreaUseCase.quickPickDefault(col)
            }
        }.also(::addColumn)
    }

    // Sorts descending by the chosen statistic, keeps the top numbersPool entries and picks highlightedNumbers of them at random
    private fun pickStatisticsNumbers(statisticNumbers: List<StatisticNumber>, eurojackpotStatisticsPlayUiItem: LabelStyle, numbersPool: Int, highlightedNumbers: Int): List<Int> {
        // The comparator compares right against left, so the order is descending. For example,
        // occurrences 3, 9 and 5 with a pool of 2 sort to 9, 5, 3. The pool keeps 9 and 5, and one
        // of them is returned after the shuffle. SecondaryVariant ranks by occurrences and
        // PrimaryVariant by delays.
        return statisticNumbers.toList()
            .sortedWith(Comparator { left, right ->
                val x = when (eurojackpotStatisticsPlayUiItem) {
                    is LabelStyle.SecondaryVariant -> right.occurrences
                    is LabelStyle.PrimaryVariant -> right.delays
                }
                val y = when (eurojackpotStatisticsPlayUiItem) {
                    is LabelStyle.SecondaryVariant -> left.occurrences
                    is LabelStyle.PrimaryVariant -> left.delays
                }
                compareValues(x, y)
            })
            .take(numbersPool).shuffled().take(
                highlightedNumbers
            )
            .map { it.number }
    }

    /**
     * The system from the selected item is set on the column before the quick pick fills it and
     * before it is added.
     */
    private fun onSystemSelected(systemItem: SystemSelectionUiItem) {
        launch {
            logEventUseCase.logCase(EurojackpotSelectSystemBanner())
        }
        EurojackpotColumn().also { col ->
            col.system = systemItem.system
            randomEurojackpotAreaUseCase.quickPickDefault(col)
        }.also(::addColumn)
    }

    private fun addColumn(column: EurojackpotColumn) {
        // Six columns is the cap. At the cap, the column is dropped silently and no state is
        // refreshed.
        if (coupon.columns.size < 6) {
            coupon.columns.add(column)
            // Both lists are appended in the same call so that their indices stay aligned.
            mutableUiState.value.columns.add(toColumnUiItem(column))
            coupon.calculateCost()
            // Turns false when this add brings the count to six.
            mutableUiState.value.quickPickEnabled.value = coupon.columns.size < 6
            refreshUiState()
        }
    }

    private fun toColumnUiItem(column: EurojackpotColumn): EurojackpotColumnUiItem {
        return eurojackpotColumnUiMapper.map(column)
    }

    private fun onColumnDeleted(column: EurojackpotColumnUiItem) {
        // The position is found by equality of the UI item's column within the coupon, and the
        // same index is then removed from the UI list. If the column is not found, the index is -1
        // and nothing is removed, but the enable flag, cost and button are still refreshed.
        val index = coupon.columns.indexOf(column.column)
        if (index >= 0 && index < coupon.columns.size) {
            Timber.tag(EurojackpotPlayViewModel::class.simpleName.toString()).d("$index")
            coupon.columns.removeAt(index)
        }
        if (index >= 0 && index < mutableUiState.value.columns.size) {
            Timber.tag(EurojackpotPlayViewModel::class.simpleName.toString()).d("$index")
            mutableUiState.value.columns.removeAt(index)
        }
        mutableUiState.value.quickPickEnabled.value = coupon.columns.size < 6
        coupon.calculateCost()
        refreshUiState()
    }

    fun updatePlayFunctionActive(value: JackpotBannerState?) {
        // Any banner state other than Message, including null, enables placing a bet.
        playFunctionActive = value !is JackpotBannerState.Message
    }

    fun setShowStatistics(showStatistics: Boolean) {
        mutableUiState.value.openStatistics.value = showStatistics
    }

    private fun refreshUiState() {
        // Example: two columns with playFunctionActive false gives a disabled button showing "2"
        // columns and an empty cost. Once active, the cost is formatted with the euro sign.
        val shouldEnable = playFunctionActive && coupon.columns.isNotEmpty()
        mutableUiState.value.submitButtonState.apply {
            enabled.value = shouldEnable
            numberOfColumns.value = if (coupon.columns.isNotEmpty()) coupon.columns.size.toString() else ""
            cost.value = if (shouldEnable) coupon.cost.formatAmountWithEuro() else ""
        }

        // The delete tint only reflects whether any columns exist, not whether the play function
        // is active.
        mutableUiState.value.deletePlayFunctionTintColor.value =
            if (coupon.columns.isNotEmpty()) ColorPalette.primary() else ColorPalette.disabled()
    }

    fun updateConsecutiveDraws(consecutiveDrawsValue: Int) {
        // The value itself is not clamped here. Only the enabled flags mark the limits: minus is
        // disabled at 1 and plus at 52, so 52 disables plus.
        mutableUiState.value.consecutiveDrawsState.consecutiveDraws.value = consecutiveDrawsValue.toString()
        mutableUiState.value.consecutiveDrawsState.isMinusEnabled.value = consecutiveDrawsValue > 1
        mutableUiState.value.consecutiveDrawsState.isPlusEnabled.value = consecutiveDrawsValue < 52
        coupon.consecutiveDraws = consecutiveDrawsValue
        coupon.calculateCost()
        refreshUiState()
    }

    private fun onConsecutiveDrawsMinusClicked() {
        // Reads the displayed text back as the current count. If parsing gives null, the click
        // does nothing.
        StringUtils.parseInt(mutableUiState.value.consecutiveDrawsState.consecutiveDraws.value)
            ?.let { updateConsecutiveDraws(it.minus(1)) }
    }

    private fun onConsecutiveDrawsPlusClicked() {
        launch {
            logEventUseCase.logCase(EurojackpotConsecutiveDrawsPlusEvent())
        }
        StringUtils.parseInt(mutableUiState.value.consecutiveDrawsState.consecutiveDraws.value)
            ?.let { updateConsecutiveDraws(it.plus(1)) }
    }

    private fun onPlaceBetClicked() {
        // Publishes the live coupon object through the callback holder; clearBetPreview sets it
        // back to null.
        mutableUiState.value.placeBetCallback.value = coupon
        launch {
            logEventUseCase.logCase(EurojackpotPlaceBetEvent())
        }
    }

    fun clearBetPreview() {
        mutableUiState.value.placeBetCallback.value = null
    }

    fun resetCoupon() {
        coupon.clear()
        mutableUiState.value.columns.clear()
        // uiState.value is the same state object as mutableUiState.value, so this changes the same
        // holder.
        uiState.value.quickPickEnabled.value = true
        mutableUiState.value.systemVisibility.value = false
        mutableUiState.value.euroPlayVisibility.value = false
        mutableUiState.value.statisticsPlayVisibility.value = false
        // The draw count state is reset here through its own reset; the coupon's consecutiveDraws
        // is not set again in this method.
        mutableUiState.value.consecutiveDrawsState.reset()
        mutableUiState.value.clearSelections()
        refreshUiState()
    }

    fun loadCoupon(couponToEdit: EurojackpotCoupon) {
        // The given coupon becomes the working coupon, so later edits change that same object.
        coupon = couponToEdit
        // Each column's cost is recalculated before the coupon total, in that order.
        coupon.columns.forEach {
            it.calculateCost()
        }
        coupon.calculateCost()
        mutableUiState.value.columns.clear()
        mutableUiState.value.columns.addAll(coupon.columns.map { toColumnUiItem(it) })
        mutableUiState.value.quickPickEnabled.value = coupon.columns.size < 6
        // These use the same bounds as updateConsecutiveDraws but set the holders directly,
        // without changing the coupon's draw count.
        mutableUiState.value.consecutiveDrawsState.isMinusEnabled.value = coupon.consecutiveDraws > 1
        mutableUiState.value.consecutiveDrawsState.isPlusEnabled.value = coupon.consecutiveDraws < 52
        mutableUiState.value.consecutiveDrawsState.consecutiveDraws.value = coupon.consecutiveDraws.toString()
        refreshUiState()
    }

    fun updateColumn(column: EurojackpotColumn) {
        // Existence is checked by id. An unknown id appends the column to both lists.
        if (coupon.columns.find { it.id == column.id } == null) {
            coupon.columns.add(column)
            mutableUiState.value.columns.add(toColumnUiItem(column))
        } else {
            // For a known id, the position comes from equality, and the column is replaced at that
            // same index in both lists, which keeps them aligned.
            val index = coupon.columns.indexOf(column)
            if (index >= 0 && index < coupon.columns.size) {
                coupon.columns.removeAt(index)
                coupon.columns.add(index, column)
                mutableUiState.value.columns.removeAt(index)
                mutableUiState.value.columns.add(index, toColumnUiItem(column))
            }
        }
        mutableUiState.value.quickPickEnabled.value = coupon.columns.size < 6
        coupon.calculateCost()
        refreshUiState()
    }

    fun logBottomNavAnalytics(item: BottomNavItem) {
        launch {
            // Branches are tried in order, and any item type not listed here is logged as
            // EuroJackpotMoreTab.
            val event: AnalyticsEvent = when (item) {
                is RouteDestination -> EurojackpotStatsNavItem()
                is LoyaltyDrawWinnersRoute -> EurojackpotBottomNavDraws()
                is NewSlipRoute -> NewSlipEvent()
                is RouteDestination2 -> EurojackpotRouteEvent()
                else -> EuroJackpotMoreTab()
            }
            logEventUseCase.logCase(event)
        }
    }

    internal companion object
}
