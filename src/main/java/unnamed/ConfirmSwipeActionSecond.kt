/*
 * On invoke, calls onEvent with event when hasEvent is true, otherwise onFallback, then passes
 * swipeOpen and true to setSwipeOpen.
 */
package unnamed

internal class ConfirmSwipeActionSecond(
    val hasEvent: Boolean,
    val onEvent: (EventUiModel) -> Unit,
    val event: EventUiModel,
    val onFallback: () -> Unit,
    val swipeOpen: MutableStateHolder<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (hasEvent) onEvent(event) else onFallback(); setSwipeOpen(swipeOpen, true)
    }

}
