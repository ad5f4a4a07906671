/*
 * Closed set of actions, so a when over VirtualAction can cover every case without an else branch.
 */
package unnamed

sealed class VirtualAction {
    data object InitVirtualChips : VirtualAction()
    data object SetupVirtualSport : VirtualAction()
    data object LoadVirtualStream : VirtualAction()
    data object UnSubscribeEvents : VirtualAction()
    /**
     * Plain class, so two instances with the same eventId are not equal.
     */
    class OnEventSelected(
        val eventId: String,
    ) : VirtualAction()

    /**
     * Equality includes the lambda, which compares by reference.
     */
    data class OnChipSelected(
        val chipId: String,
        val onNavigateToScreen: (sportId: String, eventId: String) -> Unit,
    ) : VirtualAction()
}
