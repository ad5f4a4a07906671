/*
 * A fixed analytics event for a placed bet slip, with constant category, key and game id.
 */
package unnamed

class PowerSpinOnFireConfig : AnalyticsEvent(
    category = "POWERSPIN_ON_FIRE",
    eventKey = "PSFIRE_BETSLIP_PLACED",
    params = mapOf(
        "GAME_ID" to "POWERSPIN_ON_FIRE"
    )
)
