/*
 * Flips the expanded state, then calls onOpen with the item's event id only if it is now expanded
 * and the item has no cashout value.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class ToggleExpandAction(
    private val item: HistoryItem,
    private val onOpen: (String) -> Unit,
    private val isExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
        if (isExpanded.value && item.cashoutValue == null) {
            onOpen(item.eventId)
        }
    }
}
