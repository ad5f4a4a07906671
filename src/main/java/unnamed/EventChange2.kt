package unnamed

/**
 * What a live update did to the events a screen shows, as the event subscriber reports it
 * (EventMapper.updates): an event started, resulted or changed its score, markets came or
 * changed, or the list needs fetching again.
 */
sealed class EventChange2 {
    data class Started(val eventId: String) : EventChange2()
    data class Resulted(val eventId: String) : EventChange2()
    data class ScoreChanged(val eventId: String) : EventChange2()
    data class Updated(val eventId: String) : EventChange2()
    data class Removed(val eventId: String) : EventChange2()
    data object Refresh : EventChange2()
    data object Reload : EventChange2()
    data object Resync : EventChange2()
    data object NewMarket : EventChange2()
    data object MarketsChanged : EventChange2()
    data object Changed : EventChange2()
    data object Finished : EventChange2()
    data object Ended : EventChange2()
    data object Unchanged : EventChange2()
}
