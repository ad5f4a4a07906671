package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeDrawStatistics
import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticNumber

class StatisticsMapper {
    /**
     * A null list becomes empty. Entries with no number are dropped, and missing counts become 0.
     */
    private fun toNumberList(
        numbers: List<RemoteFireblazeStatisticNumber>?,
    ): List<StatisticNumber> = numbers?.mapNotNull {
        StatisticNumber(
            number = it.number ?: return@mapNotNull null,
            occurrence = it.occurrence ?: 0,
            repeat = it.repeat ?: 0,
            delay = it.delay ?: 0,
        )
    } ?: emptyList()

    /**
     * specialNumbers is always empty here. A missing header gives 0L dates and a drawCount of 0.
     */
    fun toDrawStatistics(
        response: List<RemoteFireblazeDrawStatistics>?,
    ): List<Statistics> = response?.map {
        Statistics(
            normalNumbers = toNumberList(it.numbers),
            specialNumbers = emptyList(),
            dateFrom = it.header?.dateFrom ?: 0L,
            dateTo = it.header?.dateTo ?: 0L,
            drawCount = it.header?.drawCount ?: 0,
        )
    } ?: emptyList()
}
