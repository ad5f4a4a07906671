/*
 * Analytics event with a fixed Eurojackpot category and save-betslip event key.
 */
package unnamed

internal class EurojackpotSaveBetslipAction : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_SAVE_BETSLIP_FROM_CONFIRM_BS"
)
