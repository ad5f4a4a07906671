/*
 * Maps remote hot-bet responses to domain results, dropping null entries and bets without an
 * outcome.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBet
import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBetsResponse

class TipsterHotBetsMapper(
    private val tipsterBetOutcomeMapper: TipsterUserSlipMapper,
) {

    fun mapResponse(hotBets: RemoteTipsterHotBetsResponse): HotBetsResult {
        // favorites stays null when absent. Otherwise its null entries are removed and the rest
        // are copied into a mutable list.
        return HotBetsResult(
            betGroups = mapHotBets(hotBets.hotBets),
            favorites = hotBets.favorites?.filterNotNull()?.toMutableList()
        )
    }

    fun mapHotBets(hotBets: List<RemoteTipsterHotBet?>?): List<HotBet> {
        // A null list maps to an empty list. For example, [bet with outcome, null, bet without
        // outcome] yields one HotBet, whose outcome is converted by the slip mapper.
        return hotBets?.mapNotNull { remoteHotBet ->
            if (remoteHotBet?.outcome != null) {
                HotBet(
                    likes = remoteHotBet.likes,
                    occurrences = remoteHotBet.occurrences,
                    outcome = tipsterBetOutcomeMapper.toOutcome(remoteHotBet.outcome)
                )
            } else {
                null
            }
        } ?: emptyList()
    }
}
