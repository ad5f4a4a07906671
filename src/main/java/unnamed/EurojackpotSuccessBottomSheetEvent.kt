/*
 * Analytics event with category EUROJACKPOT and key EJ_SUCCESS_BS_DISPLAYED, taking no arguments.
 */
package unnamed

class EurojackpotSuccessBottomSheetEvent()  : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_SUCCESS_BS_DISPLAYED"){

}
