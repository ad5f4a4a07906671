package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An event card of the loyalty calendar (a mission, a draw or a trigger): the days it runs, in
 * milliseconds, and the card itself, whose button shows only when [draw] is told to.
 */
interface DrawItem {
    fun getStartDate(): Long

    fun getEndDate(): Long

    /**
     * Whether this event meets the day from [dayStart] (inclusive) to [dayEnd] (exclusive): one
     * starting during the day counts, and the end date is inclusive.
     */
    fun meetsDay(dayStart: Long, dayEnd: Long): Boolean = getStartDate() < dayEnd && getEndDate() >= dayStart

    @Composable
    fun draw(modifier: Modifier, showButton: Boolean)
}
