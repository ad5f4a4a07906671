/*
 * Builds a list of TipsterHotBetUiModel sample items, each filled with placeholder strings that
 * end in its index. The list is returned as an immutable persistent list.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * size defaults to 2, which gives items 0 and 1. A size of 0 gives an empty list, and a negative
 * size makes List throw.
 */
fun createSampleEvents(size: Int = 2): ImmutableList<TipsterHotBetUiModel> {
    return List(size) { index ->
            TipsterHotBetUiModel(
                sportId = "sportId$index",
                eventId = "eventId$index",
                tournamentId = "tournamentId$index",
                isInPlay = false,
                marketId = "marketId$index",
                sportName = "Sport Name",
                startTime = "startTime$index",
                upcomingDay = UpcomingDay.NONE,
                publishType = "0",
                outcome = createDefaultOutcome().copy(
                    outcomeId = "outcomeId$index",
                    name = mutableStateOf("Outcome $index"),
                    isSelected = false,
                    prices = listOf(
                        TestDataFactory.createPrice(),
                    )
                ),
                eventName = "Event Name with Tournament $index",
                tournamentName = "Tournament Name $index",
                marketName = "Market Name $index"
            )
        }.toPersistentList()
}
