package unnamed

/** The general commercial communication switch of the communication preferences, turned on or off. */
class CommercialGroupsEvent(isEnabled: String) : AnalyticsEvent(
    category = "GENERAL",
    eventKey = "COMMUNICATION_PREFS_GENERAL_SWITCH",
    params = mapOf("ENABLED" to isEnabled)
)

/** One channel (e-mail, SMS...) of the communication preferences, checked or unchecked. */
class CommunicationChannelEvent(channelType: String, isChecked: String) : AnalyticsEvent(
    category = "GENERAL",
    eventKey = "COMMUNICATION_PREFS_CHANNEL_SWITCH",
    params = mapOf("CHANNEL" to channelType, "ENABLED" to isChecked)
)
