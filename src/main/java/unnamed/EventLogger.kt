/*
 * Sends player actions to an AnalyticsTracker. Every method reports one event under the same name,
 * "EVENT_NAME", and the ACTION entry of its parameter map tells the actions apart. Each map
 * carries the player id as CUSTOMER_ID. The selection, confirm and success methods add MATCH, and
 * the failure method adds FAIL_REASON.
 */
package unnamed

class EventLogger(
    private val loggingUseCase: AnalyticsTracker
) {

    fun logToggle(selected: Boolean, playerId: String) {
        // The boolean only picks the ACTION value, and both states share the event name and keys,
        // so anything reading these events must check ACTION to tell on from off.
        val actionType = if (selected) "ACTION_TOGGLE_ON" else "ACTION_TOGGLE_OFF"
        loggingUseCase.trackEvent(
            "EVENT_NAME",
            mapOf(
                "ACTION" to actionType,
                "CUSTOMER_ID" to playerId
            )
        )
    }

    fun logMatchSelection(eventId: String, playerId: String) {
        loggingUseCase.trackEvent(
            "EVENT_NAME",
            mapOf(
                "ACTION" to "ACTION_MATCH_SELECTION",
                "MATCH" to eventId,
                "CUSTOMER_ID" to playerId
            )
        )
    }

    fun logMatchConfirmed(eventId: String, playerId: String) {
        loggingUseCase.trackEvent(
            "EVENT_NAME",
            mapOf(
                "ACTION" to "ACTION_CONFIRM",
                "MATCH" to eventId,
                "CUSTOMER_ID" to playerId
            )
        )
    }

    fun logMatchSuccess(eventId: String, playerId: String) {
        loggingUseCase.trackEvent(
            "EVENT_NAME",
            mapOf(
                "ACTION" to "ACTION_SUCCESS",
                "MATCH" to eventId,
                "CUSTOMER_ID" to playerId
            )
        )
    }

    fun logMatchFailed(reason: String, playerId: String) {
        loggingUseCase.trackEvent(
            "EVENT_NAME",
            mapOf(
                "ACTION" to "ACTION_FAIL",
                "FAIL_REASON" to reason,
                "CUSTOMER_ID" to playerId
            )
        )
    }
}
