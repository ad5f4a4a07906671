/*
 * Maps a flow of high-winner lists into lists of UI items for a winners view, doing the mapping on
 * Dispatchers.Default. A private Flow wraps the upstream, and each collection subscribes to it
 * with a collector that converts every emitted list before passing it on. An empty list becomes a
 * single welcome item; otherwise each winner is cast to KinoHighWinner and turned into an item
 * with a formatted date, a prize and a split combination.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class KinoWinnersUiMapper {
    private fun toUiModel(it: HighWinner?): KinoHighWinnerUiItem {
        // Throws ClassCastException for any winner that is not a KinoHighWinner.
        val model = it as KinoHighWinner
        // For example "1 5 9/3" gives combination "1 5 9" and type "3"; without a slash the type
        // is empty.
        val fullCode = model.combination.split("/")

        // Today's winners show only the time, older ones only the day and month
        val dateToShow = when (LocalDate.parse(
                model.date,
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            ).equals(LocalDate.now())
        ) {
            // date must match yyyy-MM-dd HH:mm:ss or parsing throws. Only the day is compared with
            // the device's current date.
            true -> model.date.convertDateFormat(sourcePattern = "yyyy-MM-dd HH:mm:ss",
                desiredPattern = "HH:mm")
            false -> model.date.convertDateFormat(sourcePattern = "yyyy-MM-dd HH:mm:ss",
                desiredPattern = "dd/MM")
        }
        val prize = model.amount.formatEuroPrefixDouble()
        return KinoHighWinnerUiItem(
            amount = prize,
            date = dateToShow,
            location = model.location,
            combination = fullCode.getOrElse(0) { "" },
            combinationType = fullCode.getOrElse(1) { "" },
            isBonus = model.isBonus,
            isCloseToWin = model.isCloseToWin
        )
    }

    operator fun invoke(flow: Flow<List<HighWinner?>>): Flow<List<KinoHighWinnerUiItem>> {
        // flowOn moves the upstream collection and this mapping onto Default; downstream still
        // receives items in its own context.
        return WinnersFlow(flow).flowOn(Dispatchers.Default)
    }

    private inner class WinnersFlow(
        private val flow: Flow<List<HighWinner?>>
    ) : Flow<List<KinoHighWinnerUiItem>> {
        override suspend fun collect(collector: FlowCollector<List<KinoHighWinnerUiItem>>) {
            flow.collect(WinnersFlowCollector(collector))
        }
    }

    private inner class WinnersFlowCollector(
        private val collector: FlowCollector<List<KinoHighWinnerUiItem>>,
    ) : FlowCollector<List<HighWinner?>> {

        override suspend fun emit(value: List<HighWinner?>) {
            val vouchers =
                if (value.isEmpty()) {
                    // Gives the UI a welcome entry instead of nothing when there are no winners.
                    listOf(KinoHighWinnerUiItem(type = HomeItemType.WELCOME))
                } else {
                    value.map { toUiModel(it) }
                }
            collector.emit(vouchers)
        }
    }

    companion object
}
