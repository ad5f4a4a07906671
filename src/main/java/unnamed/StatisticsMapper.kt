/*
 * Converts remote statistics models into Statistics and StatisticNumber values. map handles one
 * response with both number panels, while toDrawStatistics handles a list of entries with main
 * numbers only. Missing lists become empty, missing header fields become zero, and entries without
 * a number are dropped.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeDrawStatistics
import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticNumber
import gr.dorberen.store.data.statistics.model.RemoteStatisticNumber
import gr.dorberen.store.data.statistics.model.RemoteStatisticsResponse

class StatisticsMapper {
    /**
     * Reads the singular remote names; for example, an entry with number 7 and occurrence null
     * maps to occurrences 0, while a null number drops the entry.
     */
    private fun toNumberList(
        numbers: List<RemoteFireblazeStatisticNumber>?,
    ): List<StatisticNumber> = numbers?.mapNotNull {
        StatisticNumber(
            number = it.number ?: return@mapNotNull null,
            occurrences = it.occurrence ?: 0,
            repeats = it.repeat ?: 0,
            delays = it.delay ?: 0,
        )
    } ?: emptyList()

    /**
     * specialNumbers is always empty for these entries; a null header gives 0 for both dates and
     * the draw count.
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

    /**
     * A game's statistics over its last draws (StatisticsRepositoryImpl.setDrawRange): the header's
     * period and draw count, the main and the second panel's numbers, as toDrawStatistics maps them.
     */
    fun map(response: RemoteStatisticsResponse): Statistics = Statistics(
        normalNumbers = toStatisticNumbers(response.normalNumbers),
        specialNumbers = toStatisticNumbers(response.specialNumbers),
        dateFrom = response.header?.dateFrom ?: 0L,
        dateTo = response.header?.dateTo ?: 0L,
        drawCount = response.header?.drawCount ?: 0,
    )

    /**
     * Follows the same rules as toNumberList but reads the plural field names of
     * RemoteStatisticNumber.
     */
    private fun toStatisticNumbers(numbers: List<RemoteStatisticNumber>?): List<StatisticNumber> = numbers?.mapNotNull {
        StatisticNumber(
            number = it.number ?: return@mapNotNull null,
            occurrences = it.occurrences ?: 0,
            repeats = it.repeats ?: 0,
            delays = it.delays ?: 0,
        )
    } ?: emptyList()
}
