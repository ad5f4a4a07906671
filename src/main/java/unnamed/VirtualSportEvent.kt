/*
 * Lists the user and lifecycle events that a virtual sports screen sends, from chip, zone and cast
 * selections to setup, stream loading and unsubscribing.
 */
package unnamed

sealed class VirtualSportEvent {
    data class OnMarketChipSelected(val chipId: String) : VirtualSportEvent()

    /**
     * Carries a navigation callback that takes two strings, along with the chip id.
     */
    data class OnChipSelected(
        val chipId: String,
        val onNavigateToScreen: (String, String) -> Unit,
    ) : VirtualSportEvent()

    data class OnConsecutiveButtonClicked(val consecutiveIntentType: ChangeDirection) :
        VirtualSportEvent()

    class OnEventSelected(val eventId: String) : VirtualSportEvent()

    data class OnZoneSelected(val zone: String) : VirtualSportEvent()

    /**
     * The runner number is nullable, so a position can be sent without one.
     */
    data class OnCastPositionSelected(
        val position: Int,
        val outcomeRef: String,
        val runnerNumber: Int?,
    ) : VirtualSportEvent()

    data class OnCatchZoneMarbleSelected(val marble: String) : VirtualSportEvent()

    data class OnReverseCastPositionSelected(
        val outcomeRef: String,
        val runnerNumber: Int?,
    ) : VirtualSportEvent()

    data class OnRacingBetslipVisibilityChange(val isVisible: Boolean) : VirtualSportEvent()

    data object SetupVirtualSport : VirtualSportEvent()

    data object LoadVirtualStream : VirtualSportEvent()

    data object UnSubscribeEvents : VirtualSportEvent()
}
