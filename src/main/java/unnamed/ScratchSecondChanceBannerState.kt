/*
 * Analytics event subclass that only supplies a fixed event key.
 */
package unnamed

class ScratchSecondChanceBannerState : AnalyticsEvent(
    eventKey =  "SCRATCH_SECOND_CHANCE_BANNER"
)
