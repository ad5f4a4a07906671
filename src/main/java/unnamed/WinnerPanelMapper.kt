/*
 * Builds the winner panel from the event's market with a fixed group code, or returns the default
 * state when none matches. Each outcome name is split on spaces: its last word feeds the sorted
 * list of all runners, and its first word, paired with the runner number, feeds the winners list.
 */
package unnamed

import kotlinx.collections.immutable.toImmutableList

class WinnerPanelMapper {

    fun buildWinnerState(eventModel: EventUiModel): WinnerPanelState {
        val winnerMarket =
            eventModel.markets.value.find { it.groupCode == "WINNER_AND_CATCHZONE" }
        if (winnerMarket != null) {
            val names =
                collectWinnerNames(winnerMarket)
            val entries = collectWinnerEntries(winnerMarket)

            return WinnerPanelState(
                allRunners = names.toImmutableList(),
                winnersWithPrizes = entries.toImmutableList(),
            )
        }
        return WinnerPanelState()
    }

    private fun collectWinnerNames(catchZoneMarket: MarketUiModel): List<RacingSelection> {
        // split always returns at least one part, so no name is lost here; "Gold Horse" gives
        // "Horse".
        return catchZoneMarket.outcomes
            .mapNotNull { it.name.split(" ").lastOrNull() }
            .distinct()
            .sorted()
            .map { RacingSelection(it) }
    }

    private fun collectWinnerEntries(catchZoneMarket: MarketUiModel): List<RacingSelection> =
        catchZoneMarket.outcomes
            .mapNotNull { outcome ->
                val name =
                    outcome.name.split(" ").firstOrNull() ?: return@mapNotNull null
                // Outcomes without a runner number are left out.
                val number = outcome.runnerNumber ?: return@mapNotNull null
                RacingSelection(name, number)
            }
            .distinctBy { it.name }
            .sortedBy { it.runnerNumber }

}
