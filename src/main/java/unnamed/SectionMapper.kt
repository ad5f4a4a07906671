/*
 * Builds titled sections from events in start-time order, with each market's outcomes ordered by
 * price.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

fun List<Event3>.buildSections(
    headerMapper: (Event3) -> String
): ImmutableList<HeaderedSection> {
    // Each event is copied with a fresh markets state, leaving the input events unchanged.
    return sortedBy { it.startTimeStamp }
        .map { eventField ->
            HeaderedSection(
                eventField = eventField.copy(
                    markets = mutableStateOf(
                        eventField.markets.value.map { market ->
                            market.copy(outcomes = market.outcomes.sortedBy {
                                // Missing prices or decimals that don't parse as Double give null,
                                // and sortedBy places those outcomes first.
                                it.prices.firstOrNull()?.decimal?.value?.toDoubleOrNull()
                            })
                        }.toPersistentList()
                    )
                ),
                // The header is built from the event as it was before its markets were sorted
                headerTitle = headerMapper(eventField)
            )
        }.toPersistentList()
}
