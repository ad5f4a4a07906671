/*
 * Exposes the repository's prize statistics as a flow in which each emitted list is sorted by
 * date, newest first, and cut to at most twelve entries. A private Flow wrapper gives each
 * collector a wrapping collector, which sorts and trims every emission before passing it on.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

class ParityStatisticsUseCase(
    private val repository: NumericsRepository
) {

    /**
     * Only an exception thrown while obtaining the flow from fetchPrizes is caught here. Errors
     * raised later, during collection, still reach the collector.
     */
    suspend fun getParityStatistics(): Flow<List<KinoParityStatistics>> =
        try {
            ParityStatisticsFlow(
                repository.fetchPrizes()
            )
        } catch (e: Exception) {
            emptyFlow()
        }

    private class ParityStatisticsFlow(
        val flow: Flow<List<KinoParityStatistics>>
    ) : Flow<List<KinoParityStatistics>> {

        private class ParityStatisticsFlowCollector(
            val collector: FlowCollector<List<KinoParityStatistics>>
        ) : FlowCollector<List<KinoParityStatistics>> {

            // Emits the newest entries first, at most 12 of them
            override suspend fun emit(value: List<KinoParityStatistics>) {
                // For 5 entries, threshold is 5 and all of them are kept. For 20 entries, the
                // first 12 after sorting are kept.
                val threshold = value.size.coerceAtMost(12)
                val filteredList = value.sortedWith(ParityEntryComparator())
                    .subList(0, threshold)

                collector.emit(filteredList)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<KinoParityStatistics>>) =
            flow.collect(
                ParityStatisticsFlowCollector(collector)
            )
    }

    private class ParityEntryComparator : Comparator<KinoParityStatistics> {
        /**
         * Comparing o2 with o1 reverses the natural order. compareValues ranks null below any
         * value, so an entry with a null date would sort last.
         */
        override fun compare(o1: KinoParityStatistics, o2: KinoParityStatistics): Int =
            compareValues(o2.date, o1.date)
    }
}
