package unnamed

import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse

/** The Kino columns side bet's statistics: each column's repeats and delays; entries without a column are dropped. */
class KinoColumnsStatisticsMapper {
    fun map(response: RemoteKinoSidebetsStatisticsResponse?): List<KinoColumnStatistics> =
        response?.keno?.columns?.columnItem.orEmpty().mapNotNull {
            KinoColumnStatistics(column = it.sign ?: return@mapNotNull null, repeats = (it.repeats ?: 0).toInt(), delays = (it.delays ?: 0).toInt())
        }
}
