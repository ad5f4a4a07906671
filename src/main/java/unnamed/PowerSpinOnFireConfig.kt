package unnamed

/**
 * The GAME_ID data point repeats gameId, so keep the two equal.
 */
class PowerSpinOnFireConfig : AnalyticsEvent(
    gameId = "POWERSPIN_ON_FIRE",
    updateDatabase = "PSFIRE_BETSLIP_PLACED",
    dataPoints = mapOf(
        "GAME_ID" to "POWERSPIN_ON_FIRE"
    )
)
