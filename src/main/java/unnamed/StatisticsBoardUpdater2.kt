/*
 * Copies delay and repeat counts from statistics entries onto the matching board cells.
 */
package unnamed

class StatisticsBoardUpdater2 {

    fun applyStatistics(
        statistics: List<KinoStatisticsNumber>,
        board: List<GameCell>
    ) {
        statistics.forEach { stat ->
            board.firstOrNull { it.number == stat.sign }?.apply {
                delays = stat.delays
                repeats = stat.repeats
                bonusDelays = stat.bonusDelays
                bonusRepeats = stat.bonusRepeats
            }
        }
    }
}
