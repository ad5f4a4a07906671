/*
 * An analytics event with a fixed category and name, passed unchanged to AnalyticsEvent.
 */
package unnamed

class StoreEventsTabEvent() : AnalyticsEvent(
    "PS_COMMUNITY",
    "PSC_STORE_TAB_STOREEVENTS",
)
