/*
 * Analytics event keyed BETSLIP_SAVE, carrying the slip's type, value, stake and consecutive draws
 * as string parameters.
 */
package unnamed

class BetslipSaveEvent(category: String, type: String, value: String, stake:String, consecutiveDraws:String) : AnalyticsEvent(
    category = category,
    eventKey = "BETSLIP_SAVE",
    params = mapOf(
        "TYPE" to type,
        "VALUE" to value,
        "STAKE" to stake,
        "CONSEQDRAWS" to consecutiveDraws
    )
)
