/*
 * Turns an expand toggle into a key: the bound index as text when expanded, otherwise empty.
 */
package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

internal class EventExpandedCallback(
    private val onChanged: (String) -> Unit,
    private val index: Int
) : (Boolean, Int) -> Unit {
    override fun invoke(isExpanded: Boolean, undefined: Int) {
        val key = if (isExpanded) index.toString() else ""
        onChanged.invoke(key)
    }
}
