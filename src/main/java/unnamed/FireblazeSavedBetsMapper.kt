/*
 * Turns saved bets into bet-history cards, one Card per bet in input order, each built by the
 * injected BetsUiMapper.
 */
package unnamed

import gr.dorberen.store.data.fireblaze.model.FireblazeWager

class FireblazeSavedBetsMapper(private val fireblazeBetsUiMapper: BetsUiMapper) {

    fun map(savedBets: List<SavedBet>): List<BetHistoryState> = run {
        // Empty input returns straight out of map without calling the UI mapper.
        if (savedBets.isEmpty()) return emptyList()

        val betHistoryItems = savedBets.map { bet ->
            BetHistoryState.Card(
                fireblazeBetsUiMapper.map(bet),
            )
        }

        betHistoryItems
    }
}
