package unnamed

/** The place-bet sheet's Eurojackpot events, neighbours of EurojackpotSaveBetslipAction. */
internal class EurojackpotCheckedAction : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_CHECKED_FROM_CONFIRM_BS"
)

internal class EurojackpotPlaceBetAction : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_PLACE_BET_FROM_CONFIRM_BS"
)
