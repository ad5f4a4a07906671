package unnamed

import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.analytics.entity.PribeLixEventJsonAdapter
import gr.dorberen.store.domain.analytics.entity.PribeLixEvent as PlayerEvent

/** The label of the push SDK's events for a player: the player as JSON; none without a player. */
class PribeLixEventProvider {
    private val adapter = PribeLixEventJsonAdapter(Moshi.Builder().build())

    fun getEventName(playerId: String): String? =
        playerId.takeIf { it.isNotEmpty() }?.let { adapter.toJson(PlayerEvent(it, null)) }
}
