/*
 * Carries an event's period-change fields, each nullable, as an EventChangeSink.
 */
package unnamed

data class EventPeriodChangeModel(
    val eventId: String?,
    val lastUpdate: String?,
    val state: String?,
    val code: String?,
    val offset: Int?
) : EventChangeSink
