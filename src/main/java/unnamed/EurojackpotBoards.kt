package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

/** The Eurojackpot play screen's and bet builder's names for the same boards, options and statistics. */
typealias SystemSelectionUiItem = EurojackpotSystemItem
typealias EurojackpotCostPlayUiItem = TicketOption
typealias StatisticItem = EurojackpotStatisticSelection
typealias StatisticSelectionUiItem = EurojackpotStatisticSelection
typealias StatisticOrder = EurojackpotStatisticsType
typealias EurojackpotStatisticType = EurojackpotStatisticsType

/** The statistic a board is ordered and coloured by. */
enum class EurojackpotStatisticsType { OCCURRENCES, DELAYS }

/** One entry of a board's statistic chooser: its label, its statistic and whether it is the chosen one. */
class EurojackpotStatisticSelection(
    val selected: MutableState<Boolean>,
    val label: Int,
    val type: EurojackpotStatisticsType,
)

/** The bet builder's two number boards: five numbers of 1 to 50 and two Euronumbers of 1 to 12. */
enum class BoardType(val numbers: IntRange) { EUROJACKPOT_NORMAL(1..50), EUROJACKPOT_SPECIAL(1..12) }

/** The systems board (ModelFactory). */
enum class SystemBoardType { EUROJACKPOT_SYSTEMS }

/** Builds a board's balls, unselected. */
class BoardFactory {
    fun create(type: BoardType): Board = Board(type.numbers.map { number ->
        SelectionOption(
            isSelected = mutableStateOf(false),
            color = mutableStateOf(ColorPalette.neutral()),
            textColor = mutableStateOf(Color.unselectedText()),
            displayValue = number.toString(),
        )
    })

    class Board(private val balls: List<SelectionOption>) {
        fun items(): List<SelectionOption> = balls
    }

    companion object {
        /** The boards lay out every ball by the width they have, so a visible limit changes nothing they show. */
        fun applyLimit(items: List<SelectionOption>, maxVisible: Int) = Unit
    }
}

/** Every Eurojackpot system but playing none, as the systems board's balls, unselected. */
class DefaultItemProvider : ItemProvider2 {
    override val items: List<EurojackpotSystemItem> = EurojackpotSystem.entries
        .filter { it != EurojackpotSystem.NoEurojackpotSystem }
        .map { system ->
            EurojackpotSystemItem(
                system = system,
                isSelected = mutableStateOf(false),
                color = mutableStateOf(ColorPalette.neutral()),
                textColor = mutableStateOf(Color.unselectedText()),
                displayValue = system.type.orEmpty(),
            )
        }
}

/** The bet builder's quick pick: fills the column at random. */
class ToggleWithPicker(isToggled: Boolean = false) :
    IconToggleConfig(iconRes = R.drawable.quickPickIcon, hasBackground = true, isToggled = isToggled)

/** The play screen's cost play function: opens or closes the priced tickets. */
class PickerToggleItem(isToggled: Boolean = false) :
    IconToggleConfig(iconRes = R.drawable.costPlayIcon, hasBackground = true, isToggled = isToggled)

/** The number of consecutive draws a coupon plays, with the state of its minus and plus buttons. */
class EurojackpotConsecutiveDrawsUiItem(
    val consecutiveDraws: MutableState<String> = mutableStateOf("1"),
    val isMinusEnabled: MutableState<Boolean> = mutableStateOf(false),
    val isPlusEnabled: MutableState<Boolean> = mutableStateOf(true),
) {
    /** Back to one draw. */
    fun reset() {
        consecutiveDraws.value = "1"
        isMinusEnabled.value = false
        isPlusEnabled.value = true
    }
}

/** A coupon's column as the play screen lists it: its balls, its system and its cost. */
class EurojackpotColumnUiMapper {
    fun map(column: EurojackpotColumn): EurojackpotColumnUiItem = EurojackpotColumnUiItem(
        numbers = column.normalNumbers.map { ball(it, ColorPalette.highlight()) } +
            column.specialNumbers.map { ball(it, ColorPalette.accent()) },
        system = column.system.type,
        cost = column.cost.formatAmountWithEuro(),
        column = column,
    )

    private fun ball(number: Int, color: Color) = SelectionOption(
        isSelected = mutableStateOf(true),
        isClickable = false,
        color = mutableStateOf(color),
        textColor = mutableStateOf(Color.selectedText()),
        displayValue = number.toString(),
    )
}
