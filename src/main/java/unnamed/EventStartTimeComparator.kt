/*
 * Orders events by start timestamp, with null timestamps sorting first.
 */
package unnamed

class EventStartTimeComparator() : Comparator<EventUiModel> {
    override fun compare(o1: EventUiModel, o2: EventUiModel): Int =
        compareValues(o1.startTimeStamp, o2.startTimeStamp)
}
