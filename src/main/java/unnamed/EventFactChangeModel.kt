/*
 * Carries one change to an event fact as six nullable strings, handed on as an EventChangeSink.
 */
package unnamed

data class EventFactChangeModel(
    val eventId: String?,
    val periodCode: String?,
    val code: String?,
    val participantId: String?,
    val value: String?,
    val periodIndex: String?
) : EventChangeSink
