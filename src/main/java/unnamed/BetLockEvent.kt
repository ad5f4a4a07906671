package unnamed

/** What the sport page asks of its view model (SportScreenViewModel.handleEvent). */
sealed class BetLockEvent {
    /** Shows the section (chip) with this id. */
    data class SelectFilter(val id: String) : BetLockEvent()

    /** Loads the sport's page: its sections and the competitions of its regions. */
    data class Fetch(val sportId: String, val couponId: String) : BetLockEvent()
}
