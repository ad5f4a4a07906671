/*
 * Keeps a columns-type Kino bet and turns UI events into changes on it through injected use cases.
 * Column taps, quick pick and clear all mutate the bet in place and then call refreshColumns,
 * which re-derives the selection flags on the shared columnItems list and republishes both that
 * list and the cost state. Statistics take a separate path and publish a mapped copy of
 * columnItems. The play-function list is rebuilt on refreshAll and whenever setToggled changes the
 * toggle flag.
 */
package gr.dorberen.store.ui.play.columns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import unnamed.BaseKinoBetViewModel
import unnamed.ClearKinoColumnsBetUseCase
import unnamed.ColumnStatisticsApplier
import unnamed.DialogArgsFactory2
import unnamed.LogScreenClassUseCase
import unnamed.KinoBetAdvancer
import unnamed.KinoBetDrawsReducer
import unnamed.KinoBetNavigator
import unnamed.KinoColumn
import unnamed.KinoColumnStatistics
import unnamed.R
import unnamed.ValueLiveData
import unnamed.OutlineOption
import unnamed.Pair2
import unnamed.FixedPlayFunction
import unnamed.PlaceBetUseCase
import unnamed.IconToggleConfig
import unnamed.QuickPickFiller
import unnamed.RefreshUserBalanceUseCase
import unnamed.SaveBetUseCase
import unnamed.ToggleItem
import unnamed.RandomItem
import unnamed.UpdateKinoColumnsBetUseCase

class KinoColumnsViewModel(
    placeBetUseCase: PlaceBetUseCase,
    placeBetDialogRouter: DialogArgsFactory2,
    refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    saveBetUseCase: SaveBetUseCase,
    logScreenClassUseCase: LogScreenClassUseCase,
    updateConsecutiveDrawsUseCase: KinoBetNavigator,
    increaseConsecutiveDrawsUseCase: KinoBetAdvancer,
    decreaseConsecutiveDrawsUseCase: KinoBetDrawsReducer,
    private val randomKinoColumnsUseCase: QuickPickFiller,
    private val clearKinoColumnsBetUseCase: ClearKinoColumnsBetUseCase,
    private val updateKinoColumnsBetUseCase: UpdateKinoColumnsBetUseCase,
    private val kinoColumnsStatisticsUIMapper: ColumnStatisticsApplier,
) : BaseKinoBetViewModel(
    updateConsecutiveDrawsUseCase,
    increaseConsecutiveDrawsUseCase,
    decreaseConsecutiveDrawsUseCase,
    placeBetUseCase,
    placeBetDialogRouter,
    refreshUserBalanceUseCase,
    saveBetUseCase,
    logScreenClassUseCase
) {

    /**
     * Fed into the ToggleItem on each republish of the play functions; only setToggled changes it.
     */
    private var columnsToggled = false

    /**
     * Receives either the columnItems instance itself from updateColumnSelection or a copy mapped
     * with statistics, so observers may see either.
     */
    private val mutableColumns = MutableLiveData<List<KinoColumn>>()
    val columns = mutableColumns as LiveData<List<KinoColumn>>

    private val mutablePlayFunctions = ValueLiveData<List<IconToggleConfig>>()
    val playFunctions = mutablePlayFunctions as LiveData<List<IconToggleConfig>>

    /**
     * Fixed set of ten columns numbered 1 to 10, mutated in place by updateColumnSelection. Only
     * the first three get distinct labels. A bet number outside 1..10 matches no item and is never
     * shown as selected.
     */
    private val columnItems = mutableListOf(
        KinoColumn(1, R.string.COLUMN_LABEL_ONE),
        KinoColumn(2, R.string.COLUMN_LABEL_TWO),
        KinoColumn(3, R.string.COLUMN_LABEL_THREE),
        KinoColumn(4, R.string.COLUMN_LABEL_DEFAULT),
        KinoColumn(5, R.string.COLUMN_LABEL_DEFAULT),
        KinoColumn(6, R.string.COLUMN_LABEL_DEFAULT),
        KinoColumn(7, R.string.COLUMN_LABEL_DEFAULT),
        KinoColumn(8, R.string.COLUMN_LABEL_DEFAULT),
        KinoColumn(9, R.string.COLUMN_LABEL_DEFAULT),
        KinoColumn(10, R.string.COLUMN_LABEL_DEFAULT)
    )

    /**
     * Mutated in place by the clear, update and quick-pick use cases, so the same instance is read
     * back by refreshColumns.
     */
    override var bet = KinoBet(KinoCouponType.SIDEBETS_COLUMNS)

    /**
     * The bet is cleared first so the following refresh shows no selection and reports an empty
     * cost state before the base class is told.
     */
    override fun clearBet() {
        clearKinoColumnsBetUseCase.clear(bet)
        refreshColumns()
        onBetCleared()
    }

    /**
     * The base refresh runs first, then the play functions and columns are republished from the
     * current bet.
     */
    override fun refreshAll() {
        super.refreshAll()
        publishPlayFunctions()
        refreshColumns()
    }

    override fun updateBetState() {
        // The first value enables betting only when at least one column is chosen; after a clear
        // it becomes false, with the cost string from the emptied bet.
        getBetCostState().value = Pair(bet.columns.isNotEmpty(), bet.getCostAsString())
    }

    fun onColumnSelected(column: KinoColumn) {
        // Only the column number reaches the use case, which decides how the bet changes; the view
        // model just re-renders afterwards.
        updateKinoColumnsBetUseCase.update(bet, column.number)
        refreshColumns()
    }

    fun onPlayFunctionSelected(playFunction: IconToggleConfig) {
        // Only OutlineOption and RandomItem act here. ToggleItem and FixedPlayFunction are ignored.
        when (playFunction) {
            is OutlineOption -> randomizeColumns()
            is RandomItem -> clearBet()
            else -> {}
        }
    }

    fun updateKinoColumnsStatistics(statistics: List<KinoColumnStatistics>) {
        launch {
            // toMutableList returns a new list, so statistics never replace columnItems itself; a
            // later refreshColumns publishes the plain items again.
            mutableColumns.value = kinoColumnsStatisticsUIMapper.applyStatistics(columnItems, statistics).toMutableList()
        }
    }

    fun setToggled(toggled: Boolean) {
        columnsToggled = toggled
        publishPlayFunctions()
    }

    private fun randomizeColumns() {
        randomKinoColumnsUseCase.fillQuickPick(bet)
        refreshColumns()
    }

    private fun updateColumnSelection() {
        // Every flag is reset first so that columns dropped from the bet lose their highlight;
        // with bet columns 3 and 7, only items 3 and 7 end up selected.
        columnItems.forEach { it.isSelected = false }
        bet.columns.forEach { number ->
            columnItems.firstOrNull { it.number == number.toInt() }?.let { it.isSelected = true }
        }
        // The same list instance is posted each time, with its items changed in place.
        mutableColumns.value = columnItems
    }

    private fun refreshColumns() {
        // Selection is rebuilt before the cost state so both reflect the same bet contents.
        updateColumnSelection()
        updateBetState()
    }

    private fun publishPlayFunctions() {
        // New instances are built on every call, with ToggleItem carrying the current
        // columnsToggled value.
        mutablePlayFunctions.value = listOf(
            ToggleItem(columnsToggled),
            OutlineOption(),
            FixedPlayFunction(),
            RandomItem()
        )
    }

}
