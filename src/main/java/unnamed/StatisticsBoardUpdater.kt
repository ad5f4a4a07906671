/*
 * Writes a statistics value into each ball item. It uses either delays from the last Statistics
 * entry or occurrences from the first, ranked against the three highest distinct values.
 */
package unnamed

class StatisticsBoardUpdater(
    private val fireblazeStatisticsUiMapper: FireblazeStatisticsUiMapper
) {

    private fun updateValues(board: List<FireblazeBetBuilderBallUiItem>, statistics: List<Statistics>) {
        // An empty list gives no numbers, so every ball is mapped from 0 with no top values.
        val numbers = statistics.lastOrNull()?.normalNumbers.orEmpty()
        val stats = numbers.distinctBy { it.delays }
        // Delays 5, 9, 5, 2, 7 become distinct 5, 9, 2, 7, so the top values are [9, 7, 5].
        val topTypes = stats.sortedByDescending { it.delays }.take(3).map { it.delays }
        board.forEach {
            val statistic = numbers.find { no -> it.number == no.number }
            // A ball number absent from the statistics is mapped as 0 delays.
            it.statistics.value = fireblazeStatisticsUiMapper.mapDelays(statistic?.delays ?: 0, topTypes)
        }
    }

    private fun updateOccurrences(board: List<FireblazeBetBuilderBallUiItem>, statistics: List<Statistics>) {
        val numbers = statistics.firstOrNull()?.normalNumbers.orEmpty()
        val stats = numbers.distinctBy { it.occurrences }
        val topTypes = stats.sortedByDescending { it.occurrences }.take(3).map { it.occurrences }
        board.forEach {
            val statistic = numbers.find { no -> it.number == no.number }
            // A ball number absent from the statistics is mapped as 0 occurrences.
            it.statistics.value = fireblazeStatisticsUiMapper.mapOccurrences(statistic?.occurrences ?: 0, topTypes)
        }
    }

    fun updateBoard(
        board: List<FireblazeBetBuilderBallUiItem>,
        statistics: List<Statistics>,
        isOccurrences: Boolean
    ) {
        if (isOccurrences) updateOccurrences(board, statistics) else updateValues(board, statistics)
    }

}
