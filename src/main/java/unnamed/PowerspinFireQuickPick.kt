/*
 * An analytics event whose category and key are fixed for every instance.
 */
package unnamed

class PowerspinFireQuickPick :
    AnalyticsEvent(
        category = "POWERSPIN_ON_FIRE",
        eventKey = "PSFIRE_QUICK_PICK"
    )
