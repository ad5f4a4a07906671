package unnamed

/**
 * A closed set of virtuals actions, so a when over it needs no else. OnChipSelected holds a
 * lambda, so equality depends on the callback's identity, not only on chipId.
 */
sealed class VirtualsIntent {

    /**
     * Initializes the virtual chips.
     */
    data object InitVirtualChips : VirtualsIntent()

    /**
     * Loads a tournament by its ID.
     *
     * @property tournamentId The ID of the tournament to load.
     */
    class LoadTournament(val tournamentId: String) : VirtualsIntent()

    /**
     * Selects a meeting.
     *
     * @property meetingId The ID of the meeting to select.
     */
    class SelectMeeting(val meetingId: String) : VirtualsIntent()

    /**
     * Loads the events.
     */
    data object LoadEvents : VirtualsIntent()

    /**
     * Intent to unsubscribe from virtual rounds events.
     */
    data object UnsubscribeVirtualsRoundEvents : VirtualsIntent()

    /**
     * Selects the chip with [chipId]; [onNavigateToScreen] is the navigation callback.
     */
    data class OnChipSelected(
        val chipId: String,
        val onNavigateToScreen: (String, String?, String?, String) -> Unit
    ) : VirtualsIntent()

    /**
     * Intent to load the virtual stream.
     */
    data object LoadVirtualStream : VirtualsIntent()
}
