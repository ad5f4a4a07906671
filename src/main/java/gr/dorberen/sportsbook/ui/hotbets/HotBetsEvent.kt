/*
 * Events for TipsterHotBetsViewModel; FetchData carries the loader to call.
 */
package gr.dorberen.sportsbook.ui.hotbets

import unnamed.HotBet

sealed class HotBetsEvent {
    data class FetchData(val fetchHotBets: suspend () -> List<HotBet>) : HotBetsEvent()
}
