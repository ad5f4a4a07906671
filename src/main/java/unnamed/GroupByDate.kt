/*
 * Turns a flat list of events into one tournament model. Events without a start time are dropped,
 * and the rest are grouped into sections by formatted start day, in the order each day first
 * appears.
 */
package unnamed

import java.util.Date
import java.util.Locale

fun List<EventUiModel>.groupByDate(): TournamentsPgEventUiModels {
    val eventList = this
    eventList.filter {
        it.startTimeStamp != null
    }.groupBy {
        Date(it.startTimeStamp!!).formatDate(
            DateFormatPattern.DATE_FORMAT_DAY_DAY_OF_WEEK_MONTH,
            Locale.getDefault().language,
        ).orEmpty()
    }.let {
        val tournamentsPgEventUiModels = it.map {
            TournamentsPgEventUiModel(
                it.key,
                it.value.map {
                    TournamentEvent(it.name, it.id, it.competitionDrilldownTagId)
                },
            )
        }
        // The tournament id and name come from the first element of the unfiltered list, so the
        // list must be non-empty or first() throws.
        return TournamentsPgEventUiModels(
            tournamentsPgEventUiModels,
            eventList.first().tournamentId,
            eventList.first().tournamentName,
        )
    }
}
