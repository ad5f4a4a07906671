/*
 * Builds one chip per meeting number, keeping the first event seen for each. The chips are ordered
 * by start time and labelled with the HH:mm start and the meeting number.
 */
package unnamed

import java.util.Locale

class EventItemMapper {
    fun toEventItems(
        events: List<EventUiModel>
    ): List<ChipUiItem> {
        return events
            .distinctBy { it.meetingNumber }
            .sortedWith(EventStartTimeComparator())
            .map { event ->
                val locale = Locale.getDefault()
                // A missing timestamp gives an empty time in the label.
                val startTime = event.startTimeStamp?.formatDateInLocale(
                    "HH:mm",
                    locale
                ).orEmpty()

                ChipUiItem(
                    id = event.meetingId,
                    name = StringResource(
                        R.string.eventStartTimeLabel,
                        startTime,
                        event.meetingNumber
                    )
                )
            }
    }
}
