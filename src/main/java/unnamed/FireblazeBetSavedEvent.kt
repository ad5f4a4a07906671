package unnamed

/** A Fireblaze bet saved for later. */
class FireblazeBetSavedEvent : AnalyticsEvent(category = "FIREBLAZE", eventKey = "BETSLIP_SAVE")
