package unnamed

/**
 * One change the live service pushes (a price, an outcome, a handicap, an event's period or fact),
 * as LiveServUpdateHandler maps it from a message and EventUpdateCollector applies it. Changes
 * that concern one outcome name it.
 */
interface EventChangeSink {
    val outcomeId: String?
        get() = null
}
