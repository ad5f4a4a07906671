/*
 * Turns events into chips labelled with each event's start time as HH:mm in the default locale,
 * marking at most one chip as selected.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import java.util.Locale

class TimelineBuilder {

    fun buildTimeline(
        events: List<EventUiModel>,
        selectedEventId: String?,
    ): List<ChipUiItem> {
        val currentIndex = events.indexOfFirst { it.id == selectedEventId }
        // A null or unknown id makes indexOfFirst return -1, which becomes 0 so the first event is
        // selected.
        val selectedIndex = currentIndex.coerceAtLeast(0)

        // Events without a start are dropped but still counted by index, so if event 0 lacks a
        // start, no chip is selected.
        return events.mapIndexedNotNull { index, event ->
            val start =
                event.startTimeStamp
                    ?: return@mapIndexedNotNull null
            ChipUiItem(
                id = event.id,
                name =
                    StringResource.Text(
                        start.formatDateInLocale(
                            pattern = "HH:mm",
                            locale = Locale.getDefault(),
                        ),
                    ),
                isSelected = mutableStateOf(index == selectedIndex),
            )
        }
    }
}
