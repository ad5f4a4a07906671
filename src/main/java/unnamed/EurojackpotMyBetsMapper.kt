/*
 * Turns saved bets into history cards, one per bet in the same order, by passing each bet to the
 * wager mapper with a fixed non-highlighted config using the saved-bets title, a neutral primary
 * and an accent secondary color.
 */
package unnamed

import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon

class EurojackpotMyBetsMapper(
    private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper
) {
    fun mapSavedBets(savedBets: List<SavedBet>): List<BetHistoryState> {
        if (savedBets.isEmpty()) return emptyList()
        return savedBets.map { savedBet ->
            BetHistoryState.Card(
                eurojackpotMyBetsUiMapper.mapSavedBet(
                    savedBet,
                    BetDisplayConfig(
                        highlighted = false,
                        titleResId = ResourceIds.savedBetsTitle,
                        primaryColor = ColorPalette.neutral(),
                        secondaryColor = ColorPalette.accent
                    )
                )
            )
        }
    }
}
