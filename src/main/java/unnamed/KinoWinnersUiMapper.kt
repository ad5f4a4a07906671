package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class KinoWinnersUiMapper {
    private fun toUiModel(it: KinoWinner): KinoHighWinnerUiItem {
        // Throws ClassCastException for any KinoWinner that is not a KinoHighWinner.
        val model = it as KinoHighWinner
        // Only the first two parts are shown. "A/B/C" gives "A" and "B", and "A" gives "A" and "".
        val fullCode = model.b().split("/")

        // Today's winners show only the time, older ones only the day and month
        val dateToShow = when (LocalDate.parse(
                model.c(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            ).equals(LocalDate.now())
        ) {
            // c() must match yyyy-MM-dd HH:mm:ss or parsing throws. Only the day is compared with
            // the device's current date.
            true -> (date = model.c()).convertDateFormat(inputPattern = "yyyy-MM-dd HH:mm:ss",
                outputPattern = "HH:mm")
            false -> (date = model.c()).convertDateFormat(inputPattern = "yyyy-MM-dd HH:mm:ss",
                outputPattern = "dd/MM")
        }
        val prize = model.a().formatEuroPrefixDouble()
        return KinoHighWinnerUiItem(
            _prize = prize,
            _date = dateToShow,
            _price = model.d(),
            _combination1 = fullCode.getOrElse(0) { "" },
            _combination2 = fullCode.getOrElse(1) { "" },
            _title = model.e(),
            _subtitle = model.f()
        )
    }

    operator fun invoke(flow: Flow<List<KinoWinner>>): Flow<List<KinoHighWinnerUiItem>> {
        // Mapping and date parsing run on Dispatchers.Default; the collector still receives lists
        // on its own context.
        return WinnersFlow(flow).flowOn(Dispatchers.Default)
    }

    private inner class WinnersFlow(
        private val flow: Flow<List<KinoWinner>>
    ) : Flow<List<KinoHighWinnerUiItem>> {
        override suspend fun collect(collector: FlowCollector<List<KinoHighWinnerUiItem>>) {
            flow.collect(WinnersFlowCollector(collector))
        }
    }

    private inner class WinnersFlowCollector(
        private val collector: FlowCollector<List<KinoHighWinnerUiItem>>,
    ) : FlowCollector<List<KinoWinner>> {

        override suspend fun emit(value: List<KinoWinner>) {
            val vouchers =
                if (value.isEmpty()) {
                    // An empty upstream list becomes a single WELCOME item, so downstream never
                    // gets an empty list.
                    listOf(KinoHighWinnerUiItem(type = HomeItemType.WELCOME))
                } else {
                    value.map { toUiModel(it) }
                }
            collector.emit(vouchers)
        }
    }

    companion object
}
