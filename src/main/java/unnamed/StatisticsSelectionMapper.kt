/*
 * Colours lottery board options from a list of number statistics. Each statistic is matched to a
 * board option whose displayValue equals the number as text. Every matched option gets the board
 * type's colour and the chosen counter as text. Only the top-ranked numbers also get a gradient
 * border. The options' state holders are changed in place, and the same list is returned.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class StatisticsSelectionMapper() {

    fun applyStatistics(
        statisticsSelections: List<StatisticNumber>,
        boardSelections: List<SelectionOption>,
        eurojackpotStatisticsType: EurojackpotStatisticsType,
        boardType: BoardType
    ): List<SelectionOption> {

        val selectedColor: Color
        val borderStroke: BorderStroke
        val topStatisticsCount: Int
        // The board type picks the fill colour and the border gradient. It also picks how many
        // highest-ranked numbers get a border: 5 for the normal board, 4 for the special one.
        when(boardType) {
            BoardType.EUROJACKPOT_NORMAL -> {
                selectedColor = ColorPalette.normalSelectedColor()
                borderStroke = BorderStroke(
                    width = 4.dp,
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorPalette.normalBorderStartColor(),
                            ColorPalette.normalBorderEndColor(),
                        )
                    )
                )
                topStatisticsCount = 5
            }
            BoardType.EUROJACKPOT_SPECIAL -> {
                selectedColor = ColorPalette.specialSelectedColor()
                borderStroke = BorderStroke(
                    width = 4.dp,
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorPalette.specialBorderStartColor(),
                            ColorPalette.specialBorderEndColor(),
                        )
                    )
                )
                topStatisticsCount = 4
            }
        }

        // Highest counter values first
        val sortedStatisticsNumbers: List<StatisticNumber> = statisticsSelections.sortedWith { o1, o2 ->
            when(eurojackpotStatisticsType) {
                // o2 comes before o1, so the order is descending. Occurrences 7, 3, 9 sort as 9,
                // 7, 3. sortedWith is stable, so equal counts keep their input order.
                EurojackpotStatisticsType.OCCURRENCES -> compareValues(o2.occurrences, o1.occurrences)
                EurojackpotStatisticsType.DELAYS -> compareValues(o2.delays, o1.delays)
            }
        }
        val topStatisticsNumbers = sortedStatisticsNumbers
            .take(topStatisticsCount)

        statisticsSelections.forEach {
            // A statistic with no matching option leaves optionValue null, and the null-safe calls
            // below then skip it. Options with no statistic are not touched.
            val optionValue = boardSelections.find { option -> option.displayValue == it.number.toString() }
            val counterValue = when(eurojackpotStatisticsType) {
                EurojackpotStatisticsType.OCCURRENCES -> it.occurrences
                EurojackpotStatisticsType.DELAYS -> it.delays
            }

            // The inner it here is the top statistic, not the outer one. When optionValue is null,
            // the comparison with null is false for every entry.
            val isInTopStatistics = topStatisticsNumbers.any { it.number.toString() == optionValue?.displayValue }

            with(optionValue){
                this?.color?.value = selectedColor
                this?.counterValue?.value = counterValue.toString()
                // Only top entries get a border set here. Other options keep whatever border they
                // already held.
                if(isInTopStatistics) {
                    this?.borderStroke?.value = borderStroke
                }
            }
        }

        // This is the same list instance that was passed in, now carrying the updated state
        // values.
        return boardSelections
    }

    companion object
}
