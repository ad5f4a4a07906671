package unnamed

/** A Fireblaze bet saved for later (SaveBetUseCase); the other games' saves are BetslipSaveEvent. */
class FireblazeBetSavedEvent : AnalyticsEvent(
    category = "FIREBLAZE",
    eventKey = "BETSLIP_SAVE",
)
