/*
 * Holds the loyalty calendar screen state: the day and event lists plus Compose state holders for
 * current events, animation and a navigation result. Today's position is worked out once at
 * construction and anchors scrollToDay, which moves the observable selected index and passes it to
 * the caller's scroll action.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class LoyaltyCalendarUiState(
    val setupUiItem: LoyaltyCalendarSetupUiItem,
    val dayUiItems: List<LoyaltyDayUiItem> = emptyList(),
    val eventsUiItems: List<DrawItem> = emptyList(),
    val currentEvents: MutableState<List<DrawItem>> = mutableStateOf(emptyList()),
    val showAnimation: MutableState<Boolean> = mutableStateOf(true),
    val navigateWithResult: MutableState<String?> = mutableStateOf(null),
) {
    /**
     * First day flagged isToday, or null when there is none.
     */
    private val selectedDay = dayUiItems.find { it.isToday }
    /**
     * Fixed index of today, or -1 when no today item exists, because indexOf then finds nothing.
     */
    private val selectedIndexValue = dayUiItems.indexOf(selectedDay)
    var selectedIndexState: MutableState<Int> = mutableIntStateOf(selectedIndexValue)
        private set

    /**
     * Starts true only if a today item exists; after that it is set only by scrollToDay.
     */
    var hasSelectedDay: Boolean = selectedDay != null
        private set

    /**
     * Returns the index fixed at construction, not the current selection.
     */
    val selectedIndex: Int
        get() = selectedIndexValue

    fun scrollToDay(targetIndex: Int, scrollAction: (Int) -> Unit) {
        // Accepts only an in-range index at or after today that differs from the current
        // selection. Example: with today at 3 and selection 3, target 5 passes, while target 2 or
        // 3 is ignored.
        if (selectedIndexState.value != targetIndex && targetIndex >= selectedIndexValue &&
            targetIndex >= 0 && targetIndex < dayUiItems.size &&
            (dayUiItems[targetIndex].hasEvent || dayUiItems[targetIndex].isToday || targetIndex > selectedIndexValue)
        ) {
            selectedIndexState.value = targetIndex
            // True only when the target is today's index; with no today item (-1) it always
            // becomes false.
            hasSelectedDay = selectedIndexValue == targetIndex
            scrollAction(selectedIndexState.value)
        }
    }

    /**
     * Equality, hashCode and toString cover the six constructor properties only, not the selection
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyCalendarUiState) return false

        if (setupUiItem != other.setupUiItem) return false
        if (dayUiItems != other.dayUiItems) return false
        if (eventsUiItems != other.eventsUiItems) return false
        if (currentEvents != other.currentEvents) return false
        if (showAnimation != other.showAnimation) return false
        if (navigateWithResult != other.navigateWithResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = setupUiItem.hashCode()
        result = 31 * result + dayUiItems.hashCode()
        result = 31 * result + eventsUiItems.hashCode()
        result = 31 * result + currentEvents.hashCode()
        result = 31 * result + showAnimation.hashCode()
        result = 31 * result + navigateWithResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoyaltyCalendarUiState(" +
            "setupUiItem=$setupUiItem, " +
            "dayUiItems=$dayUiItems, " +
            "eventsUiItems=$eventsUiItems, " +
            "currentEvents=$currentEvents, " +
            "showAnimation=$showAnimation, " +
            "navigateWithResult=$navigateWithResult" +
            ")"
    }
}
